/*
 * Binds the sensitivity layout, whose only bound part is the included toolbar; the seek bar is
 * handed to the base constructor but receives no values here. setViewModel marks bit 2 and
 * requests a rebind. executeBindings then passes the SensitivityViewModel to the toolbar, which
 * takes it as its ToolbarViewModel, and runs the toolbar's own pending bindings. Toolbar change
 * notifications reach onFieldChange under local id 0.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.ui.sensitivity.SensitivityViewModel;
import com.ry.nicenite.utils.CustomSeekbar;

public class SensitivityBinding extends SensitivityBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(3);
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Bits: 1 include changed, 2 view model replaced, 4 full invalidation. It starts as all ones
     * until invalidateAll sets it to 4.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    public SensitivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    static {
        includedLayouts.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        viewIdMap = new SparseIntArray();
        // The seek bar is located by its view id and placed in slot 2.
        viewIdMap.put(R.id.sb_voice, 2);
    }

    private SensitivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable id, used only for the include.
        super(bindingComponent, root, 1, (LayoutToolbarBinding) bindings[1], (CustomSeekbar) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        // Invalidates the toolbar too, so both bind fully on the next pass.
        this.include.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the include, is known; any other id returns false.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeInclude((LayoutToolbarBinding) object, fieldId);
    }

    private boolean onChangeInclude(LayoutToolbarBinding Include, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((SensitivityViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable SensitivityViewModel viewModel) {
        // Bit 2 is covered by mask 6, so the next pass pushes this view model into the toolbar.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SensitivityViewModel viewModel = this.viewModel;
        // 6 is 2 plus 4, so the toolbar view model is reassigned on a new view model or a full
        // invalidation. Bit 1 from the include needs nothing here, because executeBindingsOn below
        // runs the toolbar's own bindings.
        if ((dirtyFlags & 6) != 0) {
            this.include.setToolbarViewModel(viewModel);
        }
        ViewDataBinding.executeBindingsOn(this.include);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding or the included toolbar has work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.include.hasPendingBindings()) {
            return true;
        }
        return false;
    }
}
