/*
 * Abstract data binding for the sensitivity screen. It holds the included toolbar binding and the
 * CustomSeekbar, which the subclass passes in once at construction. The toolbar is registered as a
 * contained binding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.ry.nicenite.ui.sensitivity.SensitivityViewModel;
import com.ry.nicenite.utils.CustomSeekbar;

/**
 * Binding for R.layout.fragment_sensitivity (Impl SensitivityBinding).
 */
public abstract class SensitivityBindingBase extends ViewDataBinding {
    public final LayoutToolbarBinding include;
    public final CustomSeekbar seekbar;

    /**
     * Null until the subclass's setViewModel stores a model, and shared with that subclass as the
     * source for its bindings.
     */
    protected SensitivityViewModel viewModel;

    protected SensitivityBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LayoutToolbarBinding include, CustomSeekbar seekbar) {
        super(bindingComponent, root, localFieldCount);
        this.include = include;
        setContainedBinding(include);
        this.seekbar = seekbar;
    }

    public abstract void setViewModel(SensitivityViewModel viewModel);
}
