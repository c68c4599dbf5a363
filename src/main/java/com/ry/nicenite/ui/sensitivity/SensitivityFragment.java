/*
 * Lets the user pick a device sensitivity on a five-step seek bar and, when the view model's save
 * event fires, sends it over BLE and stores it. The stored value and the slider position run in
 * opposite directions: position = 6 − sensitivity, and anything outside 1–5 falls back to the
 * middle. mPosition holds the one-based slider position between the touch listener and the save
 * observer.
 */
package com.ry.nicenite.ui.sensitivity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.utils.BleDeviceManager;
import com.ry.nicenite.utils.CustomSeekbar;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.SensitivityBindingBase;
import unnamed.HexUtils;
import unnamed.SpUtils;

/**
 * 灵敏度
 */
public class SensitivityFragment extends BaseFragment<SensitivityBindingBase, SensitivityViewModel> {
    private int mPosition;

    @Override
    public void initData() {
        viewModel.initData();
        ArrayList<String> list = new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        list.add("5");
        // Five labels give zero-based progress 0–4, matching one-based positions 1–5.
        binding.seekbar.initData(list);
        mPosition = SpUtils.getInstance().getInt("sensitivity", 0);
        Integer position =1;
        // The stored sensitivity is inverted into a slider position; for example, a stored 2 gives
        // position 4, and a missing key (default 0) gives 3.
        switch (mPosition) {
            case 1:
                position = 5;
                break;
            case 2:
                position = 4;
                break;
            case 3:
                position = 3;
                break;
            case 4:
                position = 2;
                break;
            case 5:
                position = 1;
                break;
            default:
                position = 3;
        }

        // setProgress takes the zero-based index, so position 4 becomes progress 3.
        binding.seekbar.setProgress(position-1);
        // 与滑块位置保持一致，未拖动时保存也不会反转
        mPosition = position;
        binding.seekbar.setResponseOnTouch(new CustomSeekbar.OnTouchResponseListener() {

            @Override
            public void onTouchResponse(int value) {
                // The listener reports a zero-based value; adding 1 keeps mPosition one-based, as
                // the save mapping expects.
                mPosition = value + 1;
            }
        });

        viewModel.saveTrigger.saveEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {

                String hardwareVersion = SpUtils.getInstance().getString("hardware_ver", "1.0.0");
                Integer sensitivity =1;
                // The same inversion in reverse: position 4 saves sensitivity 2, and an untouched
                // slider writes back the value that was read.
                switch (mPosition) {
                    case 1:
                        sensitivity = 5;
                        break;
                    case 2:
                        sensitivity = 4;
                        break;
                    case 3:
                        sensitivity = 3;
                        break;
                    case 4:
                        sensitivity = 2;
                        break;
                    case 5:
                        sensitivity = 1;
                        break;
                    default:
                        sensitivity = 3;
                }
                // The payload is plain text with two key=value lines, hex-encoded before it goes
                // to sendCmd.
                String sensitivityData = "sensity=" + sensitivity + "\n"
                        + "version=" + hardwareVersion;
                Log.i("sensitiy", "onChanged: data= " + sensitivityData);
                BleDeviceManager.getInstance().sendCmd(
                        "E2",
                        HexUtils.str2HexStr(sensitivityData),
                        true);
                // Stored after the command is sent, so the next initData reads this value back to
                // place the slider.
                SpUtils.getInstance().put("sensitivity", sensitivity.intValue());
            }
        });

    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_sensitivity;
    }

    @Override
    public int initVariableId() {
        // 布局中 viewModel 变量的 BR id
        return BR.viewModel;
    }

}
