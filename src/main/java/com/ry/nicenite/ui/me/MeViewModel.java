/*
 * Supplies the values and click commands for the "me" screen. Each time the screen resumes, it
 * re-reads the current user, the device name and a saved alarm time. The user comes from
 * UserSession, the device from BleDeviceManager and the time from a JSON string stored in SpUtils
 * under the key clock, so changes made on other screens appear on return. Most commands open a
 * fragment inside a container activity by its canonical class name. The FAQ opens its own
 * activity, and the clock screen opens only while BleDeviceManager reports a connection.
 */
package com.ry.nicenite.ui.me;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.nicenite.app.R;
import com.ry.nicenite.entity.ClockBean;
import com.ry.nicenite.entity.UserBean;
import com.ry.nicenite.ui.aboutus.AboutUsFragment;
import com.ry.nicenite.ui.base.viewmodel.ToolbarViewModel;
import com.ry.nicenite.ui.clock.ClockFragment;
import com.ry.nicenite.ui.device.DeviceFragment;
import com.ry.nicenite.ui.faq.FaqActivity;
import com.ry.nicenite.ui.feedback.FeedbackFragment;
import com.ry.nicenite.ui.setting.SettingFragment;
import com.ry.nicenite.ui.user.UserInfoFragment;
import com.ry.nicenite.utils.BleDeviceManager;
import com.ry.nicenite.utils.UserSession;

import unnamed.ActionCallback;
import unnamed.BindingCommand;
import unnamed.SpUtils;
import unnamed.ToastUtils;

public class MeViewModel extends ToolbarViewModel {
    /**
     * getApplication() works in a field initializer because the super constructor has already
     * stored the Application; the me_clock_no text stays until a saved clock is found.
     */
    public ObservableField<String> clockText = new ObservableField<>(getApplication().getString(R.string.me_clock_no));
    public ObservableField<String> userName=new ObservableField<>("");
    public ObservableField<UserBean> userBean=new ObservableField<>();


    public MeViewModel(@NonNull Application application) {
        super(application);
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        userBean.set(UserSession.getInstance().getUserBean());
        // userName holds the device's name, not the user's; deviceBean is dereferenced without a
        // check, so it must be set before this screen resumes.
        userName.set(BleDeviceManager.getInstance().deviceBean.getName());
        // Gson returns null for a missing or empty string, hence the null check; when no clock is
        // saved, clockText keeps its previous value.
        ClockBean clockBean = new Gson().fromJson(SpUtils.getInstance().getString("clock"), ClockBean.class);
        if (clockBean!=null){
            // Hour and minute are joined as they come, e.g. hour 7 and minute 30 give "7 : 30".
            clockText.set(clockBean.getHour()+" : "+clockBean.getMinute());
        }
    }

    @Override
    public BindingCommand rightTextOnClick() {
        return new BindingCommand(new ActionCallback() {
            @Override
            public void call() {
                finish();
            }
        });
    }



    public BindingCommand userInfoClick=new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            startContainerActivity(UserInfoFragment.class.getCanonicalName());
        }
    });

    public BindingCommand deviceClick=new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            startContainerActivity(DeviceFragment.class.getCanonicalName());
        }
    });

    public BindingCommand clockClick=new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            // Opening the clock screen needs a connected device; otherwise only a long toast with
            // blk_connect_fail is shown.
            if (BleDeviceManager.getInstance().isConnected()){
                startContainerActivity(ClockFragment.class.getCanonicalName());
            }else {
                ToastUtils.showLong(R.string.blk_connect_fail);
            }

        }
    });

    public BindingCommand settingClick=new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            startContainerActivity(SettingFragment.class.getCanonicalName());
        }
    });

    public BindingCommand feedbackClick=new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            startContainerActivity(FeedbackFragment.class.getCanonicalName());
        }
    });


    public BindingCommand faqClick=new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            // Unlike the other entries, this opens an activity class directly rather than a
            // fragment in the container.
            startActivity(FaqActivity.class);
        }
    });

    public BindingCommand aboutUsClick=new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            startContainerActivity(AboutUsFragment.class.getCanonicalName());
        }
    });

}
