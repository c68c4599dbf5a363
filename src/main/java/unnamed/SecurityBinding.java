/*
 * Binds a security screen's view model to its layout. The constructor maps five slots (root
 * layout, title text, action row, button, included toolbar binding), and setViewModel or
 * invalidateAll then set bits in dirtyFlags and request a rebind. executeBindings snapshots and
 * clears those bits under the lock, reads the phone text and two commands from the view model, and
 * pushes them to the views and the toolbar. Changes reported by the toolbar binding set only their
 * own bit, which reruns the toolbar's bindings without touching this layout's views.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class SecurityBinding extends SecurityBindingBase {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root layout, holds one included toolbar layout whose binding lands in slot 4
        // of the five-slot bindings array.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {4},
            new int[] {com.nicenite.app.R.layout.layout_toolbar});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.LinearLayout actionLayout;

    // runtime flags
    private long dirtyFlags = -1;

    public SecurityBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SecurityBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields: only the toolbar include, which onFieldChange
        // receives as local id 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (LayoutToolbarBinding) bindings[4]
            );
        this.button.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.actionLayout = (android.widget.LinearLayout) bindings[2];
        this.actionLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pushes values even before a view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 falls inside the 0x6 mask, so the next pass
                // refreshes every view.
                dirtyFlags = 0x4L;
        }
        // The toolbar include is invalidated too, since this binding drives its execution.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar include counts as pending here, because executeBindings runs
        // it.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.nicenite.app.BR.viewModel == variableId) {
            setViewModel((com.ry.nicenite.ui.security.SecurityViewModel) variable);
        }
        else {
            // Unknown ids return false so the caller knows this layout ignores that variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ry.nicenite.ui.security.SecurityViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 means a new view model; with 0x4 it forms the 0x6 mask checked in
            // executeBindings.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.nicenite.app.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(LayoutToolbarBinding Include, int fieldId) {
        switch (fieldId) {
            case com.nicenite.app.BR._all: {
                synchronized(this) {
                        // Bit 0x1 lies outside the 0x6 mask, so a toolbar change only reaches
                        // executeBindingsOn(toolbarLayout).
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so bits set during this pass trigger another pass
            // instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        com.ry.nicenite.ui.security.SecurityViewModel viewModel = mViewModel;
        BindingCommand viewModelButtonCommand = null;
        BindingCommand viewModelActionCommand = null;

        if ((dirtyFlags & 0x6L) != 0) {

                // With a null view model the three locals stay null, so the title text is cleared
                // and both click commands are unset.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.phone;
                    // read viewModel.buttonCommand
                    viewModelButtonCommand = viewModel.logoutCommand;
                    // read viewModel.actionCommand
                    viewModelActionCommand = viewModel.modifyPasswordCommand;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ViewAdapter.onClickCommand(this.button, viewModelButtonCommand, false);
            this.toolbarLayout.setToolbarViewModel(viewModel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
            ViewAdapter.onClickCommand(this.actionLayout, viewModelActionCommand, false);
        }
        // Runs on every pass, including one where only bit 0x1 was set.
        executeBindingsOn(toolbarLayout);
    }
}
