/*
 * Finds each view of the confirm screen by id in the constructor. bind then ties the two password
 * boxes to view-model fields and each tap target to a command. The first box feeds vm.password and
 * the confirmation box feeds vm.newPassword.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nicenite.app.R;
import com.ry.nicenite.ui.register.ConfirmViewModel;

/**
 * Binding of R.layout.fragment_confirm: new password and its confirmation, each with an eye
 * toggle, the submit button and the user agreement link, under the shared toolbar.
 */
public class ConfirmBindingBase extends ScreenBinding<ConfirmViewModel> {
    public final LayoutToolbarBinding toolbarBinding;
    public final EditText passwordEdit;
    public final ImageView passwordToggle;
    public final EditText confirmEdit;
    public final ImageView confirmToggle;
    public final Button submitButton;
    public final TextView underlineText;

    public ConfirmBindingBase(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        toolbarBinding = bindToolbar(root, R.id.confirm_toolbar);
        passwordEdit = root.findViewById(R.id.et_confirm_password);
        passwordToggle = root.findViewById(R.id.iv_confirm_password_toggle);
        confirmEdit = root.findViewById(R.id.et_confirm_new_password);
        confirmToggle = root.findViewById(R.id.iv_confirm_new_password_toggle);
        submitButton = root.findViewById(R.id.btn_confirm_submit);
        underlineText = root.findViewById(R.id.tv_confirm_agreement);
        // Runs last, after every final view field is assigned, so any binding work it sets off
        // finds the views already in place.
        start(root);
    }

    @Override
    protected void bind(ConfirmViewModel vm) {
        toolbar(toolbarBinding, vm);
        twoWay(passwordEdit, vm.password);
        twoWay(confirmEdit, vm.newPassword);
        // The eye toggles only fire commands here; this binding never changes the boxes' input
        // type itself.
        click(passwordToggle, vm.togglePasswordCommand);
        click(confirmToggle, vm.toggleConfirmCommand);
        click(submitButton, vm.submitCommand);
        click(underlineText, vm.userAgreementCommand);
    }
}
