/*
 * Finds the about screen's views by id. bind shows the app version from the view model, binds the
 * shared toolbar through toolbar(), and routes the three rows' taps to their own commands.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.nicenite.app.R;
import com.ry.nicenite.ui.aboutus.AboutUsViewModel;

/**
 * Binding for R.layout.fragment_about_us: version label, about/version/help rows, privacy link.
 */
public class FragmentAboutUsBinding extends ScreenBinding<AboutUsViewModel> {
    public final LayoutToolbarBinding layoutToolbar;
    public final View modeSwitchView;
    public final TextView versionText;
    public final View aboutUsRow;
    public final View versionRow;
    public final View helpUsImproveRow;
    public final TextView privacyText;

    public FragmentAboutUsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        layoutToolbar = bindToolbar(root, R.id.layout_toolbar);
        modeSwitchView = root.findViewById(R.id.mode_switch_view);
        versionText = root.findViewById(R.id.tv_app_version);
        aboutUsRow = root.findViewById(R.id.row_about_us);
        versionRow = root.findViewById(R.id.row_check_version);
        helpUsImproveRow = root.findViewById(R.id.row_help_us_improve);
        privacyText = root.findViewById(R.id.tv_privacy);
        start(root);
    }

    @Override
    protected void bind(AboutUsViewModel vm) {
        toolbar(layoutToolbar, vm);
        text(versionText, vm.appVersion);
        // The rows are typed as plain View, so the layout can use any container for them; each
        // row's tap goes to its own command.
        click(aboutUsRow, vm.aboutUsCommand);
        click(versionRow, vm.versionCommand);
        click(helpUsImproveRow, vm.helpUsImproveCommand);
    }
}
