/*
 * Finds the profile screen's header texts and seven menu rows by id. bind fills the nickname from
 * the observed UserBean and takes the user name and clock summary straight from the view model.
 * Each row's tap goes to its own command.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.nicenite.app.R;
import com.ry.nicenite.entity.UserBean;
import com.ry.nicenite.ui.me.MeViewModel;

/**
 * Binding for R.layout.fragment_me: user and device header, clock summary and the menu rows.
 */
public class FragmentMeBinding extends ScreenBinding<MeViewModel> {
    public final TextView nickNameText;
    public final TextView userNameText;
    public final TextView clockText;
    public final View userInfoRow;
    public final View deviceRow;
    public final View clockRow;
    public final View settingRow;
    public final View feedbackRow;
    public final View faqRow;
    public final View aboutUsRow;

    public FragmentMeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3);
        nickNameText = root.findViewById(R.id.tv_nick_name);
        userNameText = root.findViewById(R.id.tv_user_name);
        clockText = root.findViewById(R.id.tv_clock);
        userInfoRow = root.findViewById(R.id.row_user_info);
        deviceRow = root.findViewById(R.id.row_device);
        clockRow = root.findViewById(R.id.row_clock);
        settingRow = root.findViewById(R.id.row_setting);
        feedbackRow = root.findViewById(R.id.row_feedback);
        faqRow = root.findViewById(R.id.row_faq);
        aboutUsRow = root.findViewById(R.id.row_about_us);
        start(root);
    }

    @Override
    protected void bind(MeViewModel vm) {
        // observe reads the current UserBean; when there is none, the nickname text is set to null
        // instead of dereferencing it.
        UserBean user = observe(vm.userBean);
        text(nickNameText, user == null ? null : user.getNickName());
        // Unlike the nickname, userName and clockText are fields of the view model itself, not
        // values read from the bean.
        text(userNameText, vm.userName);
        text(clockText, vm.clockText);
        // Rows and commands pair one to one. A new row needs both a field found in the constructor
        // and a click line here.
        click(userInfoRow, vm.userInfoClick);
        click(deviceRow, vm.deviceClick);
        click(clockRow, vm.clockClick);
        click(settingRow, vm.settingClick);
        click(feedbackRow, vm.feedbackClick);
        click(faqRow, vm.faqClick);
        click(aboutUsRow, vm.aboutUsClick);
    }
}
