/*
 * Looks up the fragment container and the tab bar by id in the given root, then calls start. bind
 * is left empty, so nothing here follows the view model.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.FrameLayout;

import com.nicenite.app.R;
import com.ry.nicenite.ui.home.activity.HomeViewModel;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

/**
 * Binding of R.layout.activity_home: the fragment container and the bottom tab bar. HomeViewModel
 * exposes nothing to bind; HomeActivity fills both views itself.
 */
public class ActivityHomeBinding extends ScreenBinding<HomeViewModel> {
    public final FrameLayout frameLayout;
    public final PageNavigationView tabBar;

    public ActivityHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        frameLayout = root.findViewById(R.id.frameLayout);
        tabBar = root.findViewById(R.id.tab_bar);
        // Called only after both final fields are assigned.
        start(root);
    }

    /**
     * Empty, so a change in HomeViewModel updates no view through this binding.
     */
    @Override
    protected void bind(HomeViewModel vm) {
    }
}
