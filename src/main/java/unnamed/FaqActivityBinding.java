/*
 * Looks up the FAQ screen's views and gives the list a linear layout manager once. bind connects
 * the search box and button to the view model and fills the list from vm.items.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nicenite.app.R;
import com.ry.nicenite.ui.faq.FaqViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

/**
 * Binding for R.layout.activity_faq: search box and button over the list of questions.
 */
public class FaqActivityBinding extends ScreenBinding<FaqViewModel> {
    public final LayoutToolbarBinding layoutToolbar;
    public final TextView searchInput;
    public final Button searchButton;
    public final RecyclerView faqList;

    public FaqActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        layoutToolbar = bindToolbar(root, R.id.layout_toolbar);
        searchInput = root.findViewById(R.id.et_search);
        searchButton = root.findViewById(R.id.btn_search);
        faqList = root.findViewById(R.id.rv_faq);
        // Set in the constructor, before start, so the list already has a layout manager when bind
        // attaches the adapter.
        BindingRecyclerViewAdapters.setLayoutManager(faqList, LayoutManagers.linear());
        start(root);
    }

    @Override
    protected void bind(FaqViewModel vm) {
        toolbar(layoutToolbar, vm);
        twoWay(searchInput, vm.searchText);
        click(searchButton, vm.searchCommand);
        // Passing vm.itemAdapter makes the list use the view model's own adapter object. The two
        // nulls leave out stable item ids and a custom view-holder factory.
        BindingRecyclerViewAdapters.setAdapter(faqList, vm.itemBinding, vm.items, vm.itemAdapter, null, null);
    }
}
