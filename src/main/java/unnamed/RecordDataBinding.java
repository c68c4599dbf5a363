/*
 * Binds the report screen: it finds the tab layout and the pager by id, and on each rebind it
 * hands the view model's page list, item binding, adapter and title provider to the pager.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.nicenite.app.R;
import com.ry.nicenite.ui.viewpager.view.CustomViewPager;
import com.ry.nicenite.ui.viewpager.vm.ViewPagerViewModel;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;

/**
 * Binding for R.layout.fragment_viewpager: the day/week/month report pages in a pager under tabs.
 */
public class RecordDataBinding extends ScreenBinding<ViewPagerViewModel> {
    public final TabLayout tabLayout;
    public final CustomViewPager viewPager;

    public RecordDataBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
        // start must come last: it triggers the first rebind, and bind reads viewPager, which is
        // only set on the line before.
        start(root);
    }

    @Override
    protected void bind(ViewPagerViewModel vm) {
        // This runs on every rebind, and the pager content comes from vm.pageItems with titles
        // from vm.pageTitleProvider.
        BindingCollectionAdapters.setAdapter(viewPager, vm.itemBinding, vm.pageItems, vm.chartAdapter, vm.pageTitleProvider);
    }
}
