/*
 * Backs the account security screen: it shows the user's phone, opens the password change page in
 * a container activity, and logs out. Logging out clears the session, starts the login screen and
 * then finishes every activity tracked by AppManager. The view must call initData to set the
 * title.
 */
package com.ry.nicenite.ui.security;

import android.app.Application;
import android.support.annotation.NonNull;

import com.nicenite.app.R;
import com.ry.nicenite.ui.base.viewmodel.ToolbarViewModel;
import com.ry.nicenite.ui.login.LoginActivity;
import com.ry.nicenite.ui.modification.ModificationFragment;
import com.ry.nicenite.utils.UserSession;

import me.goldze.mvvmhabit.base.AppManager;

import unnamed.ActionCallback;
import unnamed.BindingCommand;

public class SecurityViewModel extends ToolbarViewModel {
    /**
     * Read once from the session's user bean when the view model is constructed; it is not
     * refreshed later.
     */
    public String phone = UserSession.getInstance().getUserBean().getPhone();

    public SecurityViewModel(@NonNull Application application) {
        super(application);

    }

    public BindingCommand modifyPasswordCommand =new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            startContainerActivity(ModificationFragment.class.getCanonicalName());
        }
    });

    /*
    退出登录
     */
    public BindingCommand logoutCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            // The session is cleared before the login screen starts, so that screen begins without
            // the old user's data.
            UserSession.getInstance().logout();
            startActivity(LoginActivity.class);
            AppManager.getAppManager().finishAllActivity();
        }
    });

    public  void initData(){
      setTitleText(getApplication().getString(R.string.accounts_Security));
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
