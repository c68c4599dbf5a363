/*
 * Keeps a layout of four EditTexts, a region text, toggle images, clickable texts, a submit button
 * and an included toolbar in step with a RegisterViewModel. View model values flow into the views
 * in executeBindings, which snapshots the dirty bits and re-reads only the fields those bits
 * cover. User edits flow back: five InverseBindingListeners copy text from a view into the
 * matching ObservableField, and each change returns through onFieldChange as a dirty bit and a new
 * rebind. Commands, the clear-button visibility and the toolbar view model travel one way only.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.ui.register.RegisterViewModel;

/**
 * Binds the register layout to a RegisterViewModel. mDirtyFlags bits are 0x1 confirmPassword, 0x2
 * phone, 0x4 clearPhoneVisibility, 0x8 the toolbar include, 0x10 verificationCode, 0x20 region, 0x40
 * password, 0x80 the view model reference and 0x100 a full invalidation. Each mask below is one
 * field bit plus 0x80 and 0x100. For example, 0x181 = 0x100 | 0x80 | 0x1.
 */
public class RegisterBindingImpl extends RegisterBindingBase  {

    /**
     * One include at the root view: layout_toolbar, whose binding is placed in slot 14 of the
     * 15-slot array that mapBindings fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {14},
            new int[] {R.layout.layout_toolbar});
        sViewsWithIds = null;
    }
    
    // views
    @NonNull
    private final ImageView clearBtnImage;
    @NonNull
    private final TextView hintText;
    @NonNull
    private final Button submitButton;
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final EditText phoneEdit;
    @NonNull
    private final TextView verificationText;
    // listeners
    private InverseBindingListener passwordConfirmListener = new InverseBindingListener() {
        // Copies confirmEdit's text into viewModel.confirmPassword, and nothing is written if the
        // view model or that field is null. This listener reads the field into a local before
        // checking it, so the checked reference and the written reference are the same object.
        @Override
        public void onChange() {
            // Inverse of viewModel.confirmPassword.get()
            //         is viewModel.confirmPassword.set((java.lang.String) callbackArg_0)
            String confirmPasswordJavaLangObjectNullViewModelConfirmPasswordGetConfirmPasswordTrimParamConfirmPasswordEdit = null;
            // localize variables for thread safety
            // confirmPassword != null
            boolean confirmPasswordJavaLangObjectNullViewModelConfirmPasswordJavaLangObjectNull = false;
            // confirmPassword
            android.databinding.ObservableField<java.lang.String> confirmPassword = null;
            // viewModel
            RegisterViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            confirmPasswordJavaLangObjectNullViewModelConfirmPasswordGetConfirmPasswordTrimParamConfirmPasswordEdit = (android.databinding.adapters.TextViewBindingAdapter.getTextString(confirmEdit));
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // read viewModel.confirmPassword
                confirmPassword = viewModel.confirmPassword;

                confirmPasswordJavaLangObjectNullViewModelConfirmPasswordJavaLangObjectNull = (confirmPassword) != (null);
                if (confirmPasswordJavaLangObjectNullViewModelConfirmPasswordJavaLangObjectNull) {




                    // Once slot 0 is registered, this set marks bit 0x1, which leads to
                    // confirmEdit being refreshed from the field.
                    confirmPassword.set(confirmPasswordJavaLangObjectNullViewModelConfirmPasswordGetConfirmPasswordTrimParamConfirmPasswordEdit);
                }
            }
        }
    };
    private InverseBindingListener passwordListener = new InverseBindingListener() {
        // Copies passwordEdit's text into viewModel.password, the field in slot 6, so an edit sets
        // bit 0x40. The null checks match the listener above.
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String passwordJavaLangObjectNullViewModelPasswordGetPasswordTrimParamPasswordEdit = null;
            // localize variables for thread safety
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNullViewModelPasswordJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            RegisterViewModel viewModel = mViewModel;



            passwordJavaLangObjectNullViewModelPasswordGetPasswordTrimParamPasswordEdit = (android.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEdit));


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPasswordJavaLangObjectNullViewModelPasswordJavaLangObjectNull = (viewModel.password) != (null);
                if (viewModelPasswordJavaLangObjectNullViewModelPasswordJavaLangObjectNull) {




                    viewModel.password.set(((java.lang.String) (passwordJavaLangObjectNullViewModelPasswordGetPasswordTrimParamPasswordEdit)));
                }
            }
        }
    };
    private InverseBindingListener userNameListener = new InverseBindingListener() {
        // Watches otherPasswordEdit and writes its text into viewModel.verificationCode, slot 4,
        // so an edit sets bit 0x10. The pairing of view and listener is made by the setTextWatcher
        // calls in executeBindings.
        @Override
        public void onChange() {
            // Inverse of viewModel.verificationCode.get()
            //         is viewModel.verificationCode.set((java.lang.String) callbackArg_0)
            java.lang.String MGetVerificationCODETrimParamMVerificationCODE = null;
            // localize variables for thread safety
            // viewModel.verificationCode != null
            boolean viewModelVerificationCodeJavaLangObjectNullViewModelVerificationCodeJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            RegisterViewModel viewModel = mViewModel;



            MGetVerificationCODETrimParamMVerificationCODE = (android.databinding.adapters.TextViewBindingAdapter.getTextString(otherPasswordEdit));


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelVerificationCodeJavaLangObjectNullViewModelVerificationCodeJavaLangObjectNull = (viewModel.verificationCode) != (null);
                if (viewModelVerificationCodeJavaLangObjectNullViewModelVerificationCodeJavaLangObjectNull) {




                    viewModel.verificationCode.set(MGetVerificationCODETrimParamMVerificationCODE);
                }
            }
        }
    };
    private InverseBindingListener verificationListener = new InverseBindingListener() {
        // Watches verificationText, a TextView rather than an EditText, and writes its text into
        // viewModel.region, slot 5, bit 0x20. Any change of that text, not only typing, is copied
        // to the field.
        @Override
        public void onChange() {
            // Inverse of viewModel.region.get()
            //         is viewModel.region.set((java.lang.String) callbackArg_0)
            // localize variables for thread safety
            // Region
            java.lang.String Region = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.region != null
            boolean viewModelRegionJavaLangObjectNullViewModelRegionJavaLangObjectNull = false;
            // viewModel
            RegisterViewModel viewModel = mViewModel;



            Region = (android.databinding.adapters.TextViewBindingAdapter.getTextString(verificationText));

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelRegionJavaLangObjectNullViewModelRegionJavaLangObjectNull = (viewModel.region) != (null);
                if (viewModelRegionJavaLangObjectNullViewModelRegionJavaLangObjectNull) {




                    viewModel.region.set(((java.lang.String) (Region)));
                }
            }
        }
    };
    private InverseBindingListener phoneRegionListener = new InverseBindingListener() {
        // Watches phoneEdit and writes its text into viewModel.phone, slot 1, so an edit sets bit
        // 0x2.
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            //         is viewModel.phone.set((java.lang.String) callbackArg_0)
            java.lang.String phoneJavaLangObjectNullViewModelPhoneGetPhoneParamPhone = null;
            // localize variables for thread safety
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNullViewModelPhoneJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            RegisterViewModel viewModel = mViewModel;



            phoneJavaLangObjectNullViewModelPhoneGetPhoneParamPhone = (android.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEdit));


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPhoneJavaLangObjectNullViewModelPhoneJavaLangObjectNull = (viewModel.phone) != (null);
                if (viewModelPhoneJavaLangObjectNullViewModelPhoneJavaLangObjectNull) {




                    viewModel.phone.set(((java.lang.String) (phoneJavaLangObjectNullViewModelPhoneGetPhoneParamPhone)));
                }
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x100
     * before the first pass. Every read and write of it takes the object lock.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills a 15-slot array from the tagged views under root plus the toolbar include.
     * The private constructor then picks the views from it by index.
     */
    public RegisterBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private RegisterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, matching cases 0 to 6 in onFieldChange. The nine
        // objects passed become base-class fields used below, such as confirmEdit and
        // toolbarBinding.
        super(bindingComponent, root, 7
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (LayoutToolbarBinding) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            );
        // Views held only by this class are cast from their slots. Every mapped view then has its
        // tag cleared, since the tag was needed only to find it.
        this.clearBtnImage = (android.widget.ImageView) bindings[4];
        this.clearBtnImage.setTag(null);
        this.confirmEdit.setTag(null);
        this.hintText = (android.widget.TextView) bindings[2];
        this.hintText.setTag(null);
        this.passwordEdit.setTag(null);
        this.submitButton = (android.widget.Button) bindings[12];
        this.submitButton.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.phoneEdit = (android.widget.EditText) bindings[3];
        this.phoneEdit.setTag(null);
        this.otherPasswordToggle.setTag(null);
        this.confirmToggle.setTag(null);
        this.passwordToggle.setTag(null);
        this.underlineText.setTag(null);
        this.codeText.setTag(null);
        this.otherPasswordEdit.setTag(null);
        this.verificationText = (android.widget.TextView) bindings[1];
        this.verificationText.setTag(null);
        setRootTag(root);
        // Comes after every view field is assigned, so the first pass can write to all of them and
        // attach the five text watchers.
        invalidateAll();
    }

    /**
     * Assigning 0x100 instead of OR-ing drops no work, because every mask tested in
     * executeBindings includes 0x100. The toolbar include is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    /**
     * True while any local bit is set, including the include bit 0x8, or while the toolbar binding
     * has pending work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel and returns false for any other id. A value of another type fails
     * the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((RegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x80 is in all seven per-field masks, so a new view model, or null, runs every group of
     * reads below. It also re-registers slots 0, 1, 2, 4, 5 and 6 against the new fields.
     */
    @Override
    public void setViewModel(@Nullable RegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Slot numbers match the updateRegistration calls in executeBindings. Slot 2 holds
     * viewModel.clearPhoneVisibility, an ObservableInt, and slot 3 holds the toolbar include. Any
     * other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelConfirmPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPhone((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelProtocolVisibility((ObservableInt) object, fieldId);
            case 3 :
                return onChangeInclude((LayoutToolbarBinding) object, fieldId);
            case 4 :
                return onChangeViewModelVerificationCode((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelRegion((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below reacts only to BR._all, the whole-object change, and sets its slot's bit.
     * Other property ids return false.
     */
    private boolean onChangeViewModelConfirmPassword(android.databinding.ObservableField<java.lang.String> ViewModelConfirmPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(android.databinding.ObservableField<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives only the visibility of clearBtnImage.
     */
    private boolean onChangeViewModelProtocolVisibility(ObservableInt ViewModelProtocolVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 appears in no mask in executeBindings. The include's own changes are applied by
     * executeBindingsOn at the end of each pass.
     */
    private boolean onChangeInclude(LayoutToolbarBinding Include, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVerificationCode(android.databinding.ObservableField<java.lang.String> ViewModelVerificationCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRegion(android.databinding.ObservableField<java.lang.String> ViewModelRegion, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(android.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the bits in one locked step, so a change that lands while views are being
     * written re-marks itself for the next pass. All needed values are read first, then the views
     * are written in a fixed order.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ry.nicenite.ui.register.RegisterViewModel viewModel = mViewModel;
        android.databinding.ObservableField<java.lang.String> viewModelConfirmPassword = null;
        java.lang.String viewModelPhoneGet = null;
        int viewModelProtocolVisibilityGet = 0;
        android.databinding.ObservableField<java.lang.String> viewModelPhone = null;
        BindingCommand viewModelVerificationCodeCommand = null;
        java.lang.String viewModelVerificationCodeGet = null;
        BindingCommand viewModelTogglePasswordCommand = null;
        BindingCommand viewModelClearPhoneCommand = null;
        BindingCommand viewModelRegionClickCommand = null;
        BindingCommand<Boolean> viewModelProtocolCheckedCommand = null;
        java.lang.String viewModelRegionGet = null;
        BindingCommand viewModelToggleAgreementCommand = null;
        BindingCommand viewModelToggleConfirmPasswordCommand = null;
        android.databinding.ObservableField<java.lang.String> viewModelVerificationCode = null;
        BindingCommand viewModelNextCommand = null;
        BindingCommand viewModelUserAgreementCommand = null;
        android.databinding.ObservableField<java.lang.String> viewModelRegion = null;
        android.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        java.lang.String viewModelPasswordGet = null;
        java.lang.String viewModelConfirmPasswordGet = null;
        android.databinding.ObservableInt viewModelProtocolVisibility = null;

        // 0x1f7 is every bit except 0x8, so a pass triggered by the toolbar include alone reads
        // nothing from the view model.
        if ((dirtyFlags & 0x1f7L) != 0) {


            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmPassword
                        viewModelConfirmPassword = viewModel.confirmPassword;
                    }
                    // Called even when the view model is null, so slot 0 follows the current
                    // confirmPassword field or is released.
                    updateRegistration(0, viewModelConfirmPassword);


                    if (viewModelConfirmPassword != null) {
                        // read viewModel.confirmPassword.get()
                        viewModelConfirmPasswordGet = viewModelConfirmPassword.get();
                    }
            }
            // 0x180 holds no field bit. The nine commands are re-read only when the view model is
            // replaced or everything is invalidated, never because one observable changed.
            if ((dirtyFlags & 0x180L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verificationCodeCommand
                        viewModelVerificationCodeCommand = viewModel.verificationCodeCommand;
                        // read viewModel.togglePasswordCommand
                        viewModelTogglePasswordCommand = viewModel.togglePasswordCommand;
                        // read viewModel.clearPhoneCommand
                        viewModelClearPhoneCommand = viewModel.clearPhoneCommand;
                        // read viewModel.regionClickCommand
                        viewModelRegionClickCommand = viewModel.regionClickCommand;
                        // read viewModel.phoneFocusCommand
                        viewModelProtocolCheckedCommand = viewModel.phoneFocusCommand;
                        // read viewModel.toggleAgreementCommand
                        viewModelToggleAgreementCommand = viewModel.toggleAgreementCommand;
                        // read viewModel.toggleConfirmPasswordCommand
                        viewModelToggleConfirmPasswordCommand = viewModel.toggleConfirmPasswordCommand;
                        // read viewModel.nextCommand
                        viewModelNextCommand = viewModel.nextCommand;
                        // read viewModel.userAgreementCommand
                        viewModelUserAgreementCommand = viewModel.userAgreementCommand;
                    }
            }
            // Worked case: typing in phoneEdit sets viewModel.phone, which sets only 0x2. Then 0x2
            // & 0x182 is non-zero while 0x2 & 0x181, 0x184, 0x190, 0x1a0 and 0x1c0 are all zero,
            // so only phone is re-read and only phoneEdit is rewritten.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.phone;
                    }
                    updateRegistration(1, viewModelPhone);


                    if (viewModelPhone != null) {
                        // read viewModel.phone.get()
                        viewModelPhoneGet = viewModelPhone.get();
                    }
            }
            // The int stays 0 when the view model or clearPhoneVisibility is null.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.clearPhoneVisibility
                        viewModelProtocolVisibility = viewModel.clearPhoneVisibility;
                    }
                    updateRegistration(2, viewModelProtocolVisibility);


                    if (viewModelProtocolVisibility != null) {
                        // read viewModel.clearPhoneVisibility.get()
                        viewModelProtocolVisibilityGet = viewModelProtocolVisibility.get();
                    }
            }
            // verificationCode is shown in otherPasswordEdit, which is also the view its listener
            // reads from.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verificationCode
                        viewModelVerificationCode = viewModel.verificationCode;
                    }
                    updateRegistration(4, viewModelVerificationCode);


                    if (viewModelVerificationCode != null) {
                        // read viewModel.verificationCode.get()
                        viewModelVerificationCodeGet = viewModelVerificationCode.get();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.region
                        viewModelRegion = viewModel.region;
                    }
                    updateRegistration(5, viewModelRegion);


                    if (viewModelRegion != null) {
                        // read viewModel.region.get()
                        viewModelRegionGet = viewModelRegion.get();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.password;
                    }
                    updateRegistration(6, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                    }
            }
        }

        // Writes reuse the read masks, so a view is written only when its value was just read. A
        // null field writes null text.
        if ((dirtyFlags & 0x181L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.confirmEdit, viewModelConfirmPasswordGet);
        }
        // The five text watchers are attached only under 0x100, which the constructor's
        // invalidateAll guarantees for the first pass. Each call pairs a view with the listener
        // that copies its text into the view model.
        if ((dirtyFlags & 0x100L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordConfirmListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.otherPasswordEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, userNameListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verificationText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verificationListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneRegionListener);
        }
        // The toolbar gets the same RegisterViewModel object. phoneFocusCommand goes to phoneEdit
        // as a focus-change command, and the other eight are click commands. With a null view
        // model every command passed is null.
        if ((dirtyFlags & 0x180L) != 0) {

            this.toolbarBinding.setToolbarViewModel(viewModel);
            ViewAdapter.onClickCommand(this.otherPasswordToggle, viewModelToggleAgreementCommand, false);
            ViewAdapter.onClickCommand(this.confirmToggle, viewModelToggleConfirmPasswordCommand, false);
            ViewAdapter.onClickCommand(this.passwordToggle, viewModelTogglePasswordCommand, false);
            ViewAdapter.onClickCommand(this.submitButton, viewModelNextCommand, false);
            ViewAdapter.onClickCommand(this.hintText, viewModelRegionClickCommand, false);
            ViewAdapter.onFocusChangeCommand(this.phoneEdit, viewModelProtocolCheckedCommand);
            ViewAdapter.onClickCommand(this.clearBtnImage, viewModelClearPhoneCommand, false);
            ViewAdapter.onClickCommand(this.codeText, viewModelVerificationCodeCommand, false);
            ViewAdapter.onClickCommand(this.underlineText, viewModelUserAgreementCommand, false);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEdit, viewModelPasswordGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherPasswordEdit, viewModelVerificationCodeGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.verificationText, viewModelRegionGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdit, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // If clearPhoneVisibility is null the value stays 0, which is View.VISIBLE.
            this.clearBtnImage.setVisibility(viewModelProtocolVisibilityGet);
        }
        // Runs the toolbar include's pending bindings in every pass, whatever local bits were set.
        executeBindingsOn(toolbarBinding);
    }
}
