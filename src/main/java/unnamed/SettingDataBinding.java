/*
 * Hand-written binding for the settings screen. The constructor looks up the toolbar include,
 * three clickable rows and a sensitivity label under root, then calls start. bind connects each
 * row to its command on the view model, fills the toolbar and shows the model's sensitivity text.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.nicenite.app.R;
import com.ry.nicenite.ui.setting.SettingViewModel;

/**
 * Binding for R.layout.fragment_setting: security, language and sensitivity rows.
 */
public class SettingDataBinding extends ScreenBinding<SettingViewModel> {
    public final LayoutToolbarBinding layoutToolbar;
    public final View securityRow;
    public final View langueRow;
    public final View sensitivityRow;
    public final TextView sensitivityText;

    public SettingDataBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        layoutToolbar = bindToolbar(root, R.id.layout_toolbar);
        securityRow = root.findViewById(R.id.row_security);
        langueRow = root.findViewById(R.id.row_langue);
        sensitivityRow = root.findViewById(R.id.row_sensitivity);
        sensitivityText = root.findViewById(R.id.tv_sensitivity);
        // start is the constructor's last call, so every final view field above is already
        // assigned when it runs.
        start(root);
    }

    @Override
    protected void bind(SettingViewModel vm) {
        toolbar(layoutToolbar, vm);
        click(securityRow, vm.securityCommand);
        click(langueRow, vm.langueCommand);
        click(sensitivityRow, vm.sensitivityCommand);
        // Only sensitivityText is bound to a changing value; the three rows just get click
        // commands.
        text(sensitivityText, vm.sensitivityText);
    }
}
