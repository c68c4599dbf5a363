/*
 * Keeps a layout of two EditTexts, a submit button, an image, a text view and an included toolbar
 * in step with a ModificationViewModel, in both directions. Changes arrive as bits OR-ed into
 * mDirtyFlags, from setViewModel, from the observable phone and inputCode fields, or from
 * invalidateAll. Each change schedules a rebind. executeBindings takes and clears the bits under
 * the object lock, re-reads only the view model values those bits cover, then pushes them into the
 * views. Text typed into the two EditTexts flows back through the two InverseBindingListeners,
 * which write the view model fields, and those fields set dirty bits again.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.ui.modification.ModificationViewModel;

public class ModificationBindingImpl extends FragmentModificationBinding  {

    /**
     * Describes one include at the root view: layout_toolbar, whose binding lands in slot 6 of the
     * seven-slot array that mapBindings fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {6},
            new int[] {R.layout.layout_toolbar});
        // No view is looked up by id; every view used here comes from a tagged slot or the
        // include.
        sViewsWithIds = null;
    }
    
    // views
    @NonNull
    private final Button submitButton;
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final EditText verificationEdit;
    // listeners
    private InverseBindingListener userNameListener = new InverseBindingListener() {
        // Runs when etPassword's text changes and copies that text into viewModel.inputCode.
        // Nothing is written when the view model or its inputCode field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.inputCode.get()
            //         is viewModel.inputCode.set((java.lang.String) callbackArg_0)
            java.lang.String mGetCODETrimParamMCODE = null;
            // localize variables for thread safety
            // viewModel.inputCode != null
            boolean viewModelInputCodeJavaLangObjectNullViewModelInputCodeJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ModificationViewModel viewModel = mViewModel;



            mGetCODETrimParamMCODE = (android.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword));


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelInputCodeJavaLangObjectNullViewModelInputCodeJavaLangObjectNull = (viewModel.inputCode) != (null);
                if (viewModelInputCodeJavaLangObjectNullViewModelInputCodeJavaLangObjectNull) {




                    // Once executeBindings has registered inputCode in slot 2, this set notifies
                    // onFieldChange, which marks bit 0x4 and leads to etPassword being refreshed
                    // from the field.
                    viewModel.inputCode.set(mGetCODETrimParamMCODE);
                }
            }
        }
    };
    /**
     * Same pattern for verificationEdit: its text is written into viewModel.phone, the field
     * watched in slot 1, so an edit sets bit 0x2.
     */
    private InverseBindingListener verificationListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            //         is viewModel.phone.set((java.lang.String) callbackArg_0)
            java.lang.String phoneJavaLangObjectNullViewModelPhoneGetPhoneParamPhone = null;
            // localize variables for thread safety
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNullViewModelPhoneJavaLangObjectNull = false;
            // viewModel
            ModificationViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            phoneJavaLangObjectNullViewModelPhoneGetPhoneParamPhone = (android.databinding.adapters.TextViewBindingAdapter.getTextString(verificationEdit));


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
     * Pending-change bits: 0x1 toolbar include, 0x2 viewModel.phone, 0x4 viewModel.inputCode, 0x8
     * the view model reference, 0x10 full invalidation. Starting at -1 sets every bit, but the
     * constructor's invalidateAll replaces it with 0x10 before any pass runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a seven-slot array with the tagged views and the toolbar
     * include binding. The private constructor then picks the views from that array by index.
     */
    public ModificationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ModificationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots this binding can hold, matching cases 0 to 2 in
        // onFieldChange. The four objects passed here become the base-class fields used below.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[2]
            , (LayoutToolbarBinding) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // The tags were needed only so mapBindings could find each view, so they are cleared once
        // the view is held.
        this.etPassword.setTag(null);
        this.submitButton = (android.widget.Button) bindings[5];
        this.submitButton.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.verificationEdit = (android.widget.EditText) bindings[1];
        this.verificationEdit.setTag(null);
        this.tvGetCode.setTag(null);
        this.ivShowPassword.setTag(null);
        setRootTag(root);
        // Must come after every view field is assigned, so the first executeBindings pass can
        // write to all of them and attach the text watchers.
        invalidateAll();
    }

    /**
     * Assigning 0x10 rather than OR-ing it loses no pending work, because every mask tested in
     * executeBindings includes 0x10. The toolbar include is invalidated too, so it also rebinds
     * fully.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    /**
     * True while any local bit is set or while the included toolbar has pending work of its own.
     * The lock guards only the read of mDirtyFlags.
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
     * Only BR.viewModel is accepted, and any other id returns false without touching the binding.
     * A value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ModificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference, marks bit 0x8 and schedules a rebind. The new view model's fields are
     * registered for change events only during that later executeBindings. Null is allowed and
     * leads to null text and null commands in the views.
     */
    @Override
    public void setViewModel(@Nullable ModificationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Slots 1 and 2 are the ones passed to updateRegistration in executeBindings, and slot 0
     * carries the toolbar include. A true result means the change set a dirty bit, and any other
     * slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((LayoutToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelPhone((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelInputCode((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change, BR._all, marks bit 0x1. Any other property id returns false, and
     * the two handlers below follow the same rule.
     */
    private boolean onChangeInclude(LayoutToolbarBinding Include, int fieldId) {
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
    private boolean onChangeViewModelInputCode(android.databinding.ObservableField<java.lang.String> ViewModelInputCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copying and clearing mDirtyFlags in one locked step means a change that arrives while views
     * are being written sets its bit again for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelInputCodeGet = null;
        com.ry.nicenite.ui.modification.ModificationViewModel viewModel = mViewModel;
        BindingCommand viewModelGetCodeClick = null;
        BindingCommand<Boolean> viewModelVisibilityChangeClick = null;
        java.lang.String viewModelPhoneGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelInputCode = null;
        android.databinding.ObservableField<java.lang.String> viewModelPhone = null;
        BindingCommand viewModelNextClick = null;
        BindingCommand viewModelTogglePasswordClick = null;

        // 0x1e is the union of every read mask below (0x10 | 0x8 | 0x4 | 0x2). A pass with only
        // bit 0x1 set reads nothing from the view model.
        if ((dirtyFlags & 0x1eL) != 0) {


                // Commands are read only when the view model itself changed or on full
                // invalidation (0x18 = 0x10 | 0x8). A phone or inputCode change alone does not
                // touch them.
                if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCodeClick
                        viewModelGetCodeClick = viewModel.getCodeClick;
                        // read viewModel.visibilityChangeClick
                        viewModelVisibilityChangeClick = viewModel.visibilityChangeClick;
                        // read viewModel.togglePasswordClick
                        viewModelTogglePasswordClick = viewModel.togglePasswordClick;
                        // read viewModel.nextClick
                        viewModelNextClick = viewModel.nextClick;
                    }
                }
                // 0x1a = 0x10 | 0x8 | 0x2. For example, after a phone edit only 0x2 is set: 0x2 &
                // 0x1a is non-zero, so phone is re-read, while 0x2 & 0x18 and 0x2 & 0x1c are zero
                // and those branches are skipped.
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.phone
                            viewModelPhone = viewModel.phone;
                        }
                        // Runs even when viewModel is null, so the slot-1 listener follows the
                        // current phone field or is dropped. A replaced field then stops marking
                        // this binding dirty.
                        updateRegistration(1, viewModelPhone);


                        if (viewModelPhone != null) {
                            // read viewModel.phone.get()
                            viewModelPhoneGet = viewModelPhone.get();
                        }
                }
                // Same pattern for inputCode in slot 2, with 0x1c = 0x10 | 0x8 | 0x4.
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.inputCode
                            viewModelInputCode = viewModel.inputCode;
                        }
                        updateRegistration(2, viewModelInputCode);


                        if (viewModelInputCode != null) {
                            // read viewModel.inputCode.get()
                            viewModelInputCodeGet = viewModelInputCode.get();
                        }
                }
        }

        // The write phase reuses the read masks, so a view is written only when its value was just
        // read. A null view model or a null field writes null text.
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelInputCodeGet);
        }
        // The text watchers are attached only under 0x10, which the constructor's invalidateAll
        // guarantees for the first pass. Passes without 0x10 leave them as they are.
        if ((dirtyFlags & 0x10L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, userNameListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verificationEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verificationListener);
        }
        // The toolbar receives the same view model object, and all four commands are rebound
        // together. With a null view model every command passed is null.
        if ((dirtyFlags & 0x18L) != 0) {

            this.toolbarBinding.setToolbarViewModel(viewModel);
            ViewAdapter.onClickCommand(this.ivShowPassword, viewModelTogglePasswordClick, false);
            ViewAdapter.onFocusChangeCommand(this.verificationEdit, viewModelVisibilityChangeClick);
            ViewAdapter.onClickCommand(this.submitButton, viewModelNextClick, false);
            ViewAdapter.onClickCommand(this.tvGetCode, viewModelGetCodeClick, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.verificationEdit, viewModelPhoneGet);
        }
        // Runs the include's own pending bindings in every pass, whatever local bits were set.
        executeBindingsOn(toolbarBinding);
    }
}
