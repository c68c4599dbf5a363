/*
 * Finds the no-device panel's search button and, once a view model is set, sends its taps to
 * refreshCommand.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;

import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.ui.home.fragment.HomeFragmentViewModel;

/**
 * Binding of R.layout.fragment_home_disconnect, the "no device" panel included by fragment_home:
 * its button starts a device search (refreshCommand).
 */
public class FragmentHomeDisconnectBinding extends ScreenBinding<HomeFragmentViewModel> {
    public final Button searchButton;

    public FragmentHomeDisconnectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        searchButton = root.findViewById(R.id.btn_search_device);
        start(root);
    }

    /**
     * Stores the model through setVariable under BR.viewModel instead of a typed field, so it
     * takes the same path as any other bound variable.
     */
    public void setViewModel(HomeFragmentViewModel viewModel) {
        setVariable(BR.viewModel, viewModel);
    }

    @Override
    protected void bind(HomeFragmentViewModel vm) {
        click(searchButton, vm.refreshCommand);
    }
}
