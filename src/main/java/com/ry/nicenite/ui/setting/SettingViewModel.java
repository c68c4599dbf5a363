/*
 * Backs the settings screen with a title, three click commands and a shown sensitivity value. The
 * security and language commands open their screens every time. The sensitivity command first asks
 * the BleDeviceManager singleton whether it is connected, and shows a toast if it is not. Each
 * time the screen resumes, the stored sensitivity is read again from preferences and flipped
 * before it is shown.
 */
package com.ry.nicenite.ui.setting;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.nicenite.app.R;
import com.ry.nicenite.ui.base.viewmodel.ToolbarViewModel;
import com.ry.nicenite.ui.langue.LangueActivity;
import com.ry.nicenite.ui.security.SecurityFragment;
import com.ry.nicenite.ui.sensitivity.SensitivityFragment;
import com.ry.nicenite.utils.BleDeviceManager;

import unnamed.ActionCallback;
import unnamed.BindingCommand;
import unnamed.SpUtils;
import unnamed.ToastUtils;

public class SettingViewModel extends ToolbarViewModel {
    /**
     * Starts empty and is filled only in onResume.
     */
    public ObservableField<String> sensitivityText = new ObservableField<>("");

    public SettingViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 初始化界面
     */
    public void initView() {
        setTitleText(getApplication().getString(R.string.Check));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public BindingCommand securityCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            startContainerActivity(SecurityFragment.class.getCanonicalName());
        }
    });

    public BindingCommand langueCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            startActivity(LangueActivity.class);
        }
    });

    public BindingCommand sensitivityCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            if (BleDeviceManager.getInstance().isConnected()) {
                startContainerActivity(SensitivityFragment.class.getCanonicalName());
            } else {
                ToastUtils.showLong(R.string.blk_connect_fail);
            }
        }
    });

    @Override
    public void onResume() {
        super.onResume();
        //在这个页面设置调节数据为灵敏度
        int sensitivity = SpUtils.getInstance().getInt("sensitivity", 3);
        // Flips the stored scale so that 1..5 shows as 5..1. The default 3 gives abs(3-5)+1 = 3,
        // stored 1 gives 5, and stored 5 gives 1.
        sensitivity = Math.abs(sensitivity - 5) + 1;
        if (sensitivity > 0) {
            sensitivityText.set(sensitivity + "");
        }
    }
}
