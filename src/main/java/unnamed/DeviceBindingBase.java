/*
 * Holds the device screen's bind button, version row and included toolbar binding, plus the view
 * model that the concrete subclass stores through setViewModel.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ry.nicenite.ui.device.DeviceViewModel;

/**
 * Binding of R.layout.fragment_device (Impl DeviceBinding): btnBind binds or unbinds the device,
 * version is the firmware upgrade row.
 */
public abstract class DeviceBindingBase extends ViewDataBinding {
    public final Button btnBind;
    public final LayoutToolbarBinding include;
    public final TextView version;

    protected DeviceViewModel viewModel;

    protected DeviceBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Button btnBind, LayoutToolbarBinding include, TextView version) {
        super(bindingComponent, root, localFieldCount);
        this.btnBind = btnBind;
        this.include = include;
        // Makes this binding the container of the toolbar binding, so the toolbar's rebind
        // requests are routed through this one.
        setContainedBinding(include);
        this.version = version;
    }

    public abstract void setViewModel(DeviceViewModel viewModel);
}
