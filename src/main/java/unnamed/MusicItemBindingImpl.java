/*
 * Binds one CheckBox inside a LinearLayout to a MusicItemViewModel. The check state comes from
 * viewModel.checked, the label from the name of the item held in viewModel.music, and taps go to
 * viewModel.itemClick. Changes set bits in mDirtyFlags: 0x1 checked, 0x2 music, 0x4 view model,
 * 0x8 full invalidation. executeBindings reads and applies only the values those bits cover. Data
 * flows one way, from the view model to the view, since no inverse listener writes back.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.nicenite.app.BR;
import com.ry.nicenite.ui.music.MusicItemViewModel;

public class MusicItemBindingImpl extends MusicItemBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // No includes and no id lookups: mapBindings finds both views, at slots 0 and 1, by their
        // tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    // views
    @NonNull
    private final CheckBox checkBox;
    @NonNull
    private final LinearLayout containerLayout;
    private long mDirtyFlags = -1L;

    public MusicItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MusicItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots: 0 for checked and 1 for music, matching
        // onFieldChange.
        super(bindingComponent, root, 2
            );
        this.checkBox = (android.widget.CheckBox) bindings[1];
        this.checkBox.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask executeBindings tests (0xf, 0xd, 0xc, 0xe), so
                // replacing any pending bits with it still refreshes every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MusicItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MusicItemViewModel ViewModel) {
        // Bit 0x4 alone re-reads all three view model members, because 0x4 appears in the 0xd, 0xc
        // and 0xe masks.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChecked((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelBean((android.databinding.ObservableField<com.ry.nicenite.entity.DevMusicBean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all marks a change; both handlers return false for single-property ids.
     */
    private boolean onChangeViewModelChecked(android.databinding.ObservableField<java.lang.Boolean> ViewModelChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBean(android.databinding.ObservableField<com.ry.nicenite.entity.DevMusicBean> ViewModelBean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the bits under the lock, so a change arriving mid-pass is kept for
        // the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelCheckedGet = false;
        java.lang.String viewModelBeanGetNameViewModelBeanJavaLangObjectNull = null;
        com.ry.nicenite.ui.music.MusicItemViewModel viewModel = mViewModel;
        BindingCommand viewModelClick = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelChecked = null;
        android.databinding.ObservableField<com.ry.nicenite.entity.DevMusicBean> viewModelBean = null;
        com.ry.nicenite.entity.DevMusicBean viewModelBeanGet = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x8 | 0x4 | 0x1. safeUnbox turns a null Boolean into false, so a missing field
            // or an unset value leaves the box unchecked.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.checked
                        viewModelChecked = viewModel.checked;
                    }
                    updateRegistration(0, viewModelChecked);


                    if (viewModelChecked != null) {
                        // read viewModel.checked.get()
                        viewModelCheckedGet = ViewDataBinding.safeUnbox(viewModelChecked.get());
                    }
            }
            // The click command depends only on the view model reference (0xc = 0x8 | 0x4). An
            // item change alone does not rebind it.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.click
                        viewModelClick = viewModel.itemClick;
                    }
            }
            // 0xe = 0x8 | 0x4 | 0x2. A null view model, a null music field or a null item all
            // leave the label null. The slot-1 registration is updated even then.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bean
                        viewModelBean = viewModel.music;
                    }
                    updateRegistration(1, viewModelBean);


                    if (viewModelBean != null) {
                        // read viewModel.bean.get()
                        viewModelBeanGet = viewModelBean.get();
                    }


                    if((viewModelBeanGet) != (null)) {
                        // read viewModel.bean.get().getName()
                        viewModelBeanGetNameViewModelBeanJavaLangObjectNull = viewModelBeanGet.getName();
                    }
            }
        }
        // The check state and the label land on the same CheckBox, each refreshed under its own
        // mask.
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelCheckedGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox, viewModelBeanGetNameViewModelBeanJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            ViewAdapter.onClickCommand(this.checkBox, viewModelClick, false);
        }
    }
}
