/*
 * Holds the BLE screen's input field and text view, which are passed into the constructor, plus
 * the view model that the concrete subclass receives through setViewModel.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ry.nicenite.ui.ble.BleViewModel;

/**
 * Binding of R.layout.fragment_ble (Impl BleBindingImpl).
 */
public abstract class BaseBleBinding extends ViewDataBinding {
    public final EditText etBle;
    public final TextView tvBle;

    /**
     * Stays null until a subclass's setViewModel assigns it.
     */
    protected BleViewModel viewModel;

    protected BaseBleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            EditText etBle, TextView tvBle) {
        super(bindingComponent, root, localFieldCount);
        this.etBle = etBle;
        this.tvBle = tvBle;
    }

    public abstract void setViewModel(BleViewModel viewModel);
}
