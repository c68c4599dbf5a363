/*
 * Binds a user-info form to a UserInfoViewModel. The nickname, height and weight inputs and the
 * birthday text show string fields of the model's userBean. The done button takes the model's
 * saveButtonVisibility and saveCommand, the click layout takes toggleCommand, and an included
 * toolbar binding receives the view model itself. Text edits flow back into the same userBean
 * through four inverse listeners. Each change source sets a bit in mDirtyFlags, and
 * executeBindings snapshots and clears those bits under the lock, then redoes only the groups
 * whose mask matches.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.entity.UserBean;
import com.ry.nicenite.ui.user.UserInfoViewModel;

import org.angmarch.views.NiceSpinner;

public class UserInfoFormBinding extends UserInfoDataBinding {
    /**
     * Nine slots: tagged views take 0 to 6, the toolbar include takes 7, and the spinner, found by
     * id, takes 8.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(9);
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // The toolbar layout included inside the root at slot 0 is bound into slot 7 and passed to
        // super as the layoutToolbar binding.
        INCLUDES.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {7}, new int[] {R.layout.layout_toolbar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.spinner_sex, 8);
    }

    @NonNull
    private final LinearLayout containerLayout;

    @NonNull
    private final LinearLayout clickLayout;
    @NonNull
    private final TextView birthdayView;
    /**
     * Writes the birthday text back with setBirthday, but only when the view model and its
     * userBean are non-null; otherwise the edit is dropped. The other three listeners differ only
     * in their view and setter.
     */
    private InverseBindingListener birthdayViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(birthdayView);
            UserInfoViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;




            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                UserBean tempUserBean = viewModel.userBean;
                boolean tempUserBeanJavaLangObjectNull = false;



                tempUserBeanJavaLangObjectNull = (tempUserBean) != (null);
                if (tempUserBeanJavaLangObjectNull) {


                    tempUserBean.setBirthday(((String) (textString)));
                }
            }
        }
    };
    @NonNull
    private final EditText nickNameInput;

    /**
     * Same chain for the weight input, ending in setWeight.
     */
    private InverseBindingListener weightInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(weightInput);
            UserInfoViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                UserBean tempUserBean = viewModel.userBean;
                boolean tempUserBeanJavaLangObjectNull = false;




                tempUserBeanJavaLangObjectNull = (tempUserBean) != (null);
                if (tempUserBeanJavaLangObjectNull) {




                    tempUserBean.setWeight(((String) (textString)));
                }
            }
        }
    };
    /**
     * Pending-work bits: 0x1 is the toolbar include, 0x2 the userBean, 0x4 saveButtonVisibility,
     * 0x8 a replaced view model, and 0x10 a full invalidation. The initial all-ones value is
     * replaced by exactly 0x10 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * Same chain for the nickname input, ending in setNickName.
     */
    private InverseBindingListener nickNameInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(nickNameInput);
            UserInfoViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                UserBean tempUserBean = viewModel.userBean;
                boolean tempUserBeanJavaLangObjectNull = false;



                tempUserBeanJavaLangObjectNull = (tempUserBean) != (null);
                if (tempUserBeanJavaLangObjectNull) {


                    tempUserBean.setNickName(((String) (textString)));
                }
            }
        }
    };

        /**
         * Same chain for the height input, ending in setHeight.
         */
        private InverseBindingListener heightInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(heightInput);
            UserInfoViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;




            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                UserBean tempUserBean = viewModel.userBean;
                boolean tempUserBeanJavaLangObjectNull = false;




                tempUserBeanJavaLangObjectNull = (tempUserBean) != (null);
                if (tempUserBeanJavaLangObjectNull) {




                    tempUserBean.setHeight(((String) (textString)));
                }
            }
        }
    };

    /**
     * Maps the root into the nine-slot array before the private constructor runs.
     */
    public UserInfoFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
    }
    private UserInfoFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of local observable ids (0 to 2) that onFieldChange handles. The
        // argument order must match the superclass constructor.
        super(bindingComponent, root, 3, (Button) bindings[6]
            , (EditText) bindings[4]
            , (EditText) bindings[5]
            , (LayoutToolbarBinding) bindings[7]
            , (NiceSpinner) bindings[8]
            );
        this.doneButton.setTag(null);
        this.heightInput.setTag(null);
        this.weightInput.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.nickNameInput = (EditText) bindings[1];
        this.nickNameInput.setTag(null);
        this.clickLayout = (LinearLayout) bindings[2];
        this.clickLayout.setTag(null);
        this.birthdayView = (TextView) bindings[3];
        this.birthdayView.setTag(null);

        setRootTag(root);
        // Queues the first full pass with 0x10, the only flag that installs the text watchers.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so changes arriving during the pass are
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelDoneBtnVisibilityJavaLangObjectNull = false;
        int viewModelDoneBtnVisibilityGet = 0;
        BindingCommand viewModelToggleCommand = null;
        BindingCommand viewModelSaveCommand = null;
        java.lang.String tempUserBeanNickName = null;
        com.ry.nicenite.ui.user.UserInfoViewModel viewModel = mViewModel;
        java.lang.String tempUserBeanHeight = null;
        boolean tempUserBeanJavaLangObjectNull = false;
        java.lang.String tempUserBeanBirthday = null;
        java.lang.String tempUserBeanWeight = null;
        boolean viewModelJavaLangObjectNull = false;
        com.ry.nicenite.entity.UserBean tempUserBean = null;
        ObservableInt viewModelDoneBtnVisibility = null;

        // The mask 0x1e is every bit except the toolbar's 0x1, so a toolbar-only change reads
        // nothing here.
        if ((dirtyFlags & 0x1eL) != 0) {

            // read viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);

            // The mask 0x18 is 0x8 | 0x10, so the commands are read only for a new view model or a
            // full invalidation.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModelJavaLangObjectNull) {
                    // read viewModel.saveCommand
                    viewModelSaveCommand = viewModel.saveCommand;
                    // read viewModel.toggleCommand
                    viewModelToggleCommand = viewModel.toggleCommand;
                }
            }
            // The mask 0x1a is 0x2 | 0x8 | 0x10. The form strings are reloaded when the bean
            // notifies, when the view model changes, or when everything is invalidated.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModelJavaLangObjectNull) {
                    // read viewModel.tempUserBean
                    tempUserBean = viewModel.userBean;
                }
                // Registers the bean under local id 1 so its notifications reach onFieldChange
                // case 1. This runs even when the bean is null.
                updateRegistration(1, tempUserBean);

                // read viewModel.tempUserBean != null
                tempUserBeanJavaLangObjectNull = (tempUserBean) != (null);
                if (tempUserBeanJavaLangObjectNull) {
                    // read viewModel.tempUserBean.weight
                    tempUserBeanWeight = tempUserBean.getWeight();
                    // read viewModel.tempUserBean.height
                    tempUserBeanHeight = tempUserBean.getHeight();
                    // read viewModel.tempUserBean.nickName
                    tempUserBeanNickName = tempUserBean.getNickName();
                    // read viewModel.tempUserBean.birthday
                    tempUserBeanBirthday = tempUserBean.getBirthday();
                }
            }
            // The mask 0x1c is 0x4 | 0x8 | 0x10 and covers the visibility value.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModelJavaLangObjectNull) {
                    // read viewModel.doneBtnVisibility
                    viewModelDoneBtnVisibility = viewModel.saveButtonVisibility;
                }
                updateRegistration(2, viewModelDoneBtnVisibility);

                // read viewModel.doneBtnVisibility != null
                viewModelDoneBtnVisibilityJavaLangObjectNull = (viewModelDoneBtnVisibility) != (null);
                if (viewModelDoneBtnVisibilityJavaLangObjectNull) {
                    // read viewModel.doneBtnVisibility.get()
                    viewModelDoneBtnVisibilityGet = viewModelDoneBtnVisibility.get();
                }
            }
        }
        // If the view model or its visibility field is null, the value stays 0, which is
        // View.VISIBLE, so the button shows. Example: a visibility change to View.GONE (8) sets
        // 0x4. Since 0x4 & 0x1c is nonzero, only setVisibility(8) runs, because 0x4 & 0x18 and 0x4
        // & 0x1a are both zero.
        if ((dirtyFlags & 0x1cL) != 0) {
                this.doneButton.setVisibility(viewModelDoneBtnVisibilityGet);
            }
        if ((dirtyFlags & 0x18L) != 0) {
                ViewAdapter.onClickCommand(this.doneButton, viewModelSaveCommand, false);
                // The toolbar binding receives the whole view model and is rebound only together
                // with the commands.
                this.layoutToolbar.setToolbarViewModel(viewModel);
                ViewAdapter.onClickCommand(this.clickLayout, viewModelToggleCommand, false);
            }
        // A null bean leaves all four strings null, which clears the fields.
        if ((dirtyFlags & 0x1aL) != 0) {
                TextViewBindingAdapter.setText(this.heightInput, tempUserBeanHeight);
                TextViewBindingAdapter.setText(this.weightInput, tempUserBeanWeight);
                TextViewBindingAdapter.setText(this.nickNameInput, tempUserBeanNickName);
                TextViewBindingAdapter.setText(this.birthdayView, tempUserBeanBirthday);
            }
        // Watchers are attached once, on a full invalidation, and they read mViewModel when they
        // fire.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.heightInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, heightInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.weightInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, weightInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.nickNameInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nickNameInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.birthdayView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, birthdayViewandroidTextAttrChanged);
        }
        // The toolbar include is executed after this binding's own views on every pass.
        ViewDataBinding.executeBindingsOn(layoutToolbar);
    }

    /**
     * Reports pending work if any own bit is set or the toolbar binding has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets the flags to exactly 0x10, which every mask in executeBindings includes. It then
     * invalidates the toolbar and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        layoutToolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Only BR.viewModel is accepted. Other ids return false, and a value of another type fails at
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable  Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.ry.nicenite.ui.user.UserInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Handles local id 0, the toolbar include. A BR._all notification sets 0x1 and returns true;
     * any other field id returns false. Bit 0x1 lies outside every mask, so it triggers no view
     * update here.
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
    /**
     * Handles local id 2, the visibility field, and sets 0x4 on BR._all only.
     */
    private boolean onChangeViewModelDoneBtnVisibility(ObservableInt ViewModelDoneBtnVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
            return false;
    }
    /**
     * Handles local id 1, the userBean, and sets 0x2 on BR._all only. A notification for any other
     * field id leaves the form unchanged.
     */
    private boolean onChangeViewModelTempUserBean(UserBean ViewModelTempUserBean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
            return false;
    }

    /**
     * Dispatches by the id passed to updateRegistration; unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((LayoutToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelTempUserBean((UserBean) object, fieldId);
            case 2 :
                return onChangeViewModelDoneBtnVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Stores the model and marks 0x8. The views change on the next executeBindings, not inside
     * this call.
     */
    @Override
    public void setViewModel(@Nullable com.ry.nicenite.ui.user.UserInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
}
