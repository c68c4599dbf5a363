/*
 * Finds the help-us-improve screen's views by id. bind shows the version text and sends the two
 * rows' taps to their commands; the two switches are only exposed as fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nicenite.app.R;
import com.ry.nicenite.ui.helpusimprove.HelpUsImproveViewModel;

/**
 * Binding for R.layout.fragment_help_us_improve: the two data-sharing switches (handled by the
 * fragment), the version label and the about/check-version rows.
 */
public class HelpUsImproveBinding extends ScreenBinding<HelpUsImproveViewModel> {
    public final LayoutToolbarBinding layoutToolbar;
    /**
     * Typed as CompoundButton, so the layout can use any checkable widget; bind never sets their
     * state or listeners.
     */
    public final CompoundButton collectDataSwitch;
    public final CompoundButton behaviorDataSwitch;
    public final TextView versionText;
    public final View aboutUsRow;
    public final View checkVersionRow;

    public HelpUsImproveBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        layoutToolbar = bindToolbar(root, R.id.layout_toolbar);
        collectDataSwitch = root.findViewById(R.id.switch_collect_data);
        behaviorDataSwitch = root.findViewById(R.id.switch_behavior_data);
        versionText = root.findViewById(R.id.tv_app_version);
        aboutUsRow = root.findViewById(R.id.row_about_us);
        checkVersionRow = root.findViewById(R.id.row_check_version);
        start(root);
    }

    @Override
    protected void bind(HelpUsImproveViewModel vm) {
        toolbar(layoutToolbar, vm);
        // Reads vm.version, a different field from the appVersion that the about screen uses.
        text(versionText, vm.version);
        click(aboutUsRow, vm.aboutUsCommand);
        click(checkVersionRow, vm.checkVersionCommand);
    }
}
