/*
 * Holds the alarm being edited and mirrors its on flag in a status label. When the toolbar's
 * right-hand save text is tapped, it stores the alarm and sends it to the device before closing.
 * The ClockBean is shared with the fragment that edits hour and minute, so setClockBean must run
 * before the switch or save commands are used.
 */
package com.ry.nicenite.ui.clock;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.view.View;

import com.google.gson.Gson;
import com.nicenite.app.R;
import com.ry.nicenite.entity.ClockBean;
import com.ry.nicenite.ui.base.viewmodel.ToolbarViewModel;
import com.ry.nicenite.utils.BleDeviceManager;

import unnamed.ActionCallback;
import unnamed.BindingCommand;
import unnamed.BooleanAction;
import unnamed.SpUtils;

public class ClockViewModel extends ToolbarViewModel {

    public ClockBean clockBean;
    public ObservableField<String> alarmStatus = new ObservableField<>(getApplication().getString(R.string.alarm_off));
    /**
     * Updates both the bean and the displayed label, so the saved flag and the text stay in step.
     */
    public BindingCommand<Boolean> switchCommand = new BindingCommand<>(new BooleanAction<Boolean>() {
        @Override
        public void call(Boolean aBoolean) {
            clockBean.setOn(aBoolean);
            setSwitch(aBoolean);
        }
    });

    public ClockViewModel(@NonNull Application application) {
        super(application);
    }

    private void setSwitch(boolean aBoolean) {
        if (aBoolean) {
            alarmStatus.set(getApplication().getString(R.string.alarm_on));
        } else {
            alarmStatus.set(getApplication().getString(R.string.alarm_off));
        }
    }

    public void initView() {
        //标题
        setTitleText(getApplication().getString(R.string.alarm_clock));
        //右边文字
        setRightText(getApplication().getString(R.string.save));
        setRightTextVisible(View.VISIBLE);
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
    public BindingCommand rightTextOnClick() {
        return new BindingCommand(new ActionCallback() {
            @Override
            public void call() {
                Gson gson = new Gson();
                String clock = gson.toJson(clockBean);
                SpUtils.getInstance().put("clock", clock);

                // The last two hex digits carry the on state: "00" when off, "3F" when on.
                String on = "00";
                if (clockBean.isOn()) {
                    on = "3F";
                }
                // 发送指令到设备
                String text = String.format("%02X", clockBean.getHour()) + String.format("%02X", clockBean.getMinute());
                // Each field is two uppercase hex digits. So 10:15 switched off sends "0A0F00"
                // under the "CC" command, and 7:05 switched on sends "07053F".
                BleDeviceManager.getInstance().sendCmd("CC", (text + on), false);

                finish();
            }
        });
    }

    public void setClockBean(ClockBean clockBean) {
        this.clockBean = clockBean;
        setSwitch(this.clockBean.isOn());
    }
}
