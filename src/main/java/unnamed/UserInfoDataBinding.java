/*
 * Abstract data binding for the user-info form. It publishes the done button, the height and
 * weight inputs, the gender NiceSpinner and the included toolbar binding as final fields, filled
 * once by the subclass constructor. The toolbar binding is registered as contained right after it
 * is stored. setViewModel is left to the subclass, which keeps the model in mViewModel.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ry.nicenite.ui.user.UserInfoViewModel;

import org.angmarch.views.NiceSpinner;

/**
 * Binding for R.layout.fragment_user_info (Impl UserInfoFormBinding).
 */
public abstract class UserInfoDataBinding extends ViewDataBinding {
    public final Button doneButton;
    public final EditText heightInput;
    public final EditText weightInput;
    public final LayoutToolbarBinding layoutToolbar;
    public final NiceSpinner genderPicker;

    protected UserInfoViewModel mViewModel;

    protected UserInfoDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Button doneButton, EditText heightInput, EditText weightInput, LayoutToolbarBinding layoutToolbar,
            NiceSpinner genderPicker) {
        super(bindingComponent, root, localFieldCount);
        this.doneButton = doneButton;
        this.heightInput = heightInput;
        this.weightInput = weightInput;
        this.layoutToolbar = layoutToolbar;
        setContainedBinding(layoutToolbar);
        this.genderPicker = genderPicker;
    }

    public abstract void setViewModel(UserInfoViewModel viewModel);
}
