/*
 * Wraps the static no-data panel: the constructor only starts the binding, and bind has nothing to
 * apply.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of R.layout.fragment_home_none, the "no data yet" panel included by fragment_home. It
 * has no variables; HomeFragment sets its status icons by id.
 */
public class FragmentHomeNoneBinding extends ScreenBinding<Object> {

    public FragmentHomeNoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        start(root);
    }

    /**
     * Any value passed in is ignored, since the panel has no variables.
     */
    @Override
    protected void bind(Object vm) {
    }
}
