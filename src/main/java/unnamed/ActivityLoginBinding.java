/*
 * Finds eleven views by id. bind connects them to LoginViewModel: the region as one-way text,
 * phone and password as two-way fields, the clear icon's visibility, a focus command on the phone
 * field, and a click command on nine views. Masking and the code or password hints are not bound
 * here.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nicenite.app.R;
import com.ry.nicenite.ui.login.LoginViewModel;

/**
 * Binding of R.layout.activity_login: region, phone and password (or code) fields, and one view
 * per LoginViewModel command. LoginActivity swaps hints, labels and masking itself.
 */
public class ActivityLoginBinding extends ScreenBinding<LoginViewModel> {
    public final TextView tvRegion;
    public final EditText etPhone;
    public final ImageView ivClearPhone;
    public final EditText etPassword;
    public final ImageView ivPasswordToggle;
    public final TextView tvGetCode;
    public final TextView tvLoginMode;
    public final Button btnLogin;
    public final TextView tvForgetPassword;
    public final TextView tvRegister;
    public final TextView tvSkip;

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 4);
        tvRegion = root.findViewById(R.id.tv_login_region);
        etPhone = root.findViewById(R.id.et_login_phone);
        ivClearPhone = root.findViewById(R.id.iv_login_clear_phone);
        etPassword = root.findViewById(R.id.et_login_password);
        ivPasswordToggle = root.findViewById(R.id.iv_login_password_toggle);
        tvGetCode = root.findViewById(R.id.tv_login_get_code);
        tvLoginMode = root.findViewById(R.id.tv_login_mode);
        btnLogin = root.findViewById(R.id.btn_login);
        tvForgetPassword = root.findViewById(R.id.tv_login_forget);
        tvRegister = root.findViewById(R.id.tv_login_register);
        tvSkip = root.findViewById(R.id.tv_login_skip);
        // Called after all eleven lookups, so no field is still null when bind can run.
        start(root);
    }

    @Override
    protected void bind(LoginViewModel vm) {
        // One-way: the region label follows vm.region, and the same view is also clickable through
        // regionCommand below.
        text(tvRegion, vm.region);
        // twoWay keeps etPhone and vm.phone matched in both directions, and the password field is
        // bound the same way.
        twoWay(etPhone, vm.phone);
        twoWay(etPassword, vm.password);
        // The clear icon's visibility comes only from the view model, not from anything set in
        // this binding.
        visible(ivClearPhone, vm.clearPhoneVisibility);
        click(tvRegion, vm.regionCommand);
        // Called directly on ViewAdapter rather than through a ScreenBinding helper, passing the
        // phone field's focus changes to phoneFocusCommand.
        ViewAdapter.onFocusChangeCommand(etPhone, vm.phoneFocusCommand);
        click(ivClearPhone, vm.clearPhoneCommand);
        click(ivPasswordToggle, vm.togglePasswordCommand);
        click(tvGetCode, vm.getCodeCommand);
        click(tvLoginMode, vm.toggleModeCommand);
        click(btnLogin, vm.loginCommand);
        click(tvForgetPassword, vm.forgetPasswordCommand);
        click(tvRegister, vm.registerCommand);
        // The skip label runs homeCommand.
        click(tvSkip, vm.homeCommand);
    }
}
