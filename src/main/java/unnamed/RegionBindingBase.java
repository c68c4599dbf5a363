/*
 * Base of the region list binding: it holds the search field, the sorted list, the letter side bar
 * with its letter label, and the included toolbar, all passed in by the subclass. The view model
 * is kept for setViewModel, which the subclass supplies.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ry.nicenite.ui.region.RegionViewModel;
import com.ry.nicenite.utils.SideBar;

/**
 * Binding for R.layout.fragment_region (Impl RegionLayoutBinding).
 */
public abstract class RegionBindingBase extends ViewDataBinding {
    public final EditText searchEdit;
    public final LayoutToolbarBinding toolbarBinding;
    public final LinearLayout llSearch;
    public final ListView sortListView;
    public final SideBar sideBar;
    public final TextView letterDialog;

    /**
     * Set through the subclass's setViewModel; this class does not read it.
     */
    protected RegionViewModel viewModel;

    protected RegionBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            EditText searchEdit, LayoutToolbarBinding toolbarBinding, LinearLayout llSearch,
            ListView sortListView, SideBar sideBar, TextView letterDialog) {
        super(bindingComponent, root, localFieldCount);
        this.searchEdit = searchEdit;
        this.toolbarBinding = toolbarBinding;
        // Registering the toolbar as a contained binding lets this binding run the toolbar's
        // pending bindings along with its own.
        setContainedBinding(toolbarBinding);
        this.llSearch = llSearch;
        this.sortListView = sortListView;
        this.sideBar = sideBar;
        this.letterDialog = letterDialog;
    }

    public abstract void setViewModel(RegionViewModel viewModel);
}
