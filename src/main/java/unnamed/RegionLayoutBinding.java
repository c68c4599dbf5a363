/*
 * Data binding for the region screen, which keeps the search box, clear button and included
 * toolbar in sync with a RegionViewModel. setViewModel, invalidateAll and the observer callbacks
 * record pending work as bits in mDirtyFlags. executeBindings reads and clears those bits under
 * the object lock. It then pushes searchText into the edit box, and searchWatcher carries user
 * edits back. The toolbar binding gets the same view model and is executed at the end of each
 * pass.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.ui.region.RegionViewModel;
import com.ry.nicenite.utils.SideBar;

public class RegionLayoutBinding extends RegionBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight binding slots in all; the root view in slot 0 includes the toolbar layout, which
        // goes in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{3}, new int[]{R.layout.layout_toolbar});
        // Views that have ids but no expressions take slots 4 to 7, and the constructor casts them
        // by those indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_search, 4);
        sViewsWithIds.put(R.id.lv_regions, 5);
        sViewsWithIds.put(R.id.tv_region_tip, 6);
        sViewsWithIds.put(R.id.sb_regions, 7);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView clearButton;

    /**
     * Bits: 0x01 means searchText changed, 0x02 the toolbar binding changed, 0x04 the view model
     * was replaced and 0x08 a full bind. The constructor's invalidateAll replaces the initial
     * all-ones value with 8.
     */
    private long mDirtyFlags = -1L;

    public RegionLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private RegionLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed slots, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2, (EditText) bindings[1], (LayoutToolbarBinding) bindings[3], (LinearLayout) bindings[4], (ListView) bindings[5], (SideBar) bindings[7], (TextView) bindings[6]);
        // The tags were only needed to find views while mapping, so they are cleared here.
        this.searchEdit.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clearButton = (ImageView) bindings[2];
        this.clearButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Copies the edited text back into viewModel.searchText and drops it when the view model or
     * the field is null.
     */
    private InverseBindingListener searchWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(RegionLayoutBinding.this.searchEdit);
            boolean nonNull = viewModel != null;
            if (nonNull) {
                ObservableField<String> field = viewModel.searchText;
                boolean s1Null = field != null;
                if (s1Null) {
                    field.set(value);
                }
            }
        }
    };

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and reset under the lock, so a bit set while binding runs is kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ObservableField<String> field = null;
        RegionViewModel vm = viewModel;
        // The 0x0c mask means the view model was replaced or this is a full bind; only then are
        // the command and toolbar rebound.
        boolean hasVm = (dirtyFlags & 0x0cL) != 0L;
        BindingCommand command = null;
        String text = null;
        // The 0x0d mask adds the searchText bit. For example, flags of 0x01 refresh only the text,
        // and the clear command is not rebound because hasVm is false.
        boolean searchValue = (dirtyFlags & 0x0dL) != 0L;
        if (searchValue) {
            if (vm != null) {
                field = vm.searchText;
            }
            // Points observer slot 0 at the current field, so its later changes arrive at
            // onFieldChange case 0.
            updateRegistration(0, field);
            if (field != null) {
                text = field.get();
            }
            if (hasVm && vm != null) {
                command = vm.searchCommand;
            }
        }

        if (searchValue) {
            TextViewBindingAdapter.setText(this.searchEdit, text);
        }

        // The text watcher is attached only on a full bind, not on every text update.
        if ((dirtyFlags & 0x08L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.searchEdit, null, null, null, this.searchWatcher);
        }

        if (hasVm) {
            this.toolbarBinding.setToolbarViewModel(vm);
            ViewAdapter.onClickCommand(this.clearButton, command, false);
        }
        // Runs the toolbar's pending bindings immediately, so both layouts refresh in the same
        // pass.
        ViewDataBinding.executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings are pending if any bit is set here or if the included toolbar reports
            // pending work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than adding to them. The value 8 also passes the 0x0c and
            // 0x0d checks, so everything is rebound.
            this.mDirtyFlags = 8L;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int pos, Object obj, int fieldId) {
        // pos is the slot passed to updateRegistration; returning true means the change marked
        // this binding dirty.
        switch (pos) {
            case 0:
                return onChangeViewModelSearchStr((ObservableField<String>) obj, fieldId);
            case 1:
                return onChangeIncludeTitleRegion((LayoutToolbarBinding) obj, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean matched = true;
        // Only the viewModel id is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((RegionViewModel) variable);
        } else {
            matched = false;
        }
        return matched;
    }

    @Override
    public void setViewModel(@Nullable RegionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x04L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings, which sees bit 0x04 and rebinds the text, the command and the
        // toolbar.
        super.requestRebind();
    }

    private boolean onChangeViewModelSearchStr(ObservableField<String> observableField, int fieldId) {
        // Only a whole-object notification (BR._all) sets the bit; any other field id returns
        // false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x01L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludeTitleRegion(LayoutToolbarBinding binding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Same rule as above for the toolbar slot, setting bit 0x02.
                this.mDirtyFlags |= 0x02L;
            }
            return true;
        }
        return false;
    }
}
