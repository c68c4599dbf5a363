/*
 * Shows the alarm time on two wheels and edits it in place. initParam loads the saved alarm from
 * preferences as JSON, or a default of 10:15 switched off. initData passes that same ClockBean to
 * the view model and has the hour and minute wheels write their selections straight into it, so
 * the view model's save action sends whatever the wheels last showed.
 */
package com.ry.nicenite.ui.clock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.entity.ClockBean;
import com.ry.nicenite.utils.wheelview.ArrayWheelAdapter;
import com.ry.nicenite.utils.wheelview.OnItemSelectedListener;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.FragmentClockBinding;
import unnamed.SpUtils;

public class ClockFragment extends BaseFragment<FragmentClockBinding, ClockViewModel> {
    private ClockBean mClockBean;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_clock;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Position i holds the text of i (0 to 23), so a wheel index is the hour itself: index 7 shows
     * "7" and stores hour 7. getMinuteRange does the same for 0 to 59.
     */
    private ArrayList<String> getHourRange() {
        ArrayList<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(i + "");
        }
        return hourList;
    }

    private ArrayList<String> getMinuteRange() {
        ArrayList<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteList.add(i + "");
        }
        return minuteList;
    }

    @Override
    public void initData() {
        // Needs mClockBean from initParam; setClockBean also sets the on/off label from the bean's
        // flag.
        viewModel.setClockBean(mClockBean);
        viewModel.initView();
        binding.hourWheel.setAdapter(new ArrayWheelAdapter<String>(getHourRange()));
        // Starts the wheel on the saved hour, which works because index equals value.
        binding.hourWheel.setCurrentItem(mClockBean.getHour());
        binding.hourWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mClockBean.setHour(index);
            }
        });

        binding.minuteWheel.setAdapter(new ArrayWheelAdapter<String>(getMinuteRange()));
        binding.minuteWheel.setCurrentItem(mClockBean.getMinute());
        binding.minuteWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mClockBean.setMinute(index);
            }
        });
    }

    @Override
    public void initParam() {
        String clockJson = SpUtils.getInstance().getString("clock");

        Gson gson = new Gson();
        // Gson returns null when nothing is stored, which triggers the default below.
        mClockBean = gson.fromJson(clockJson, ClockBean.class);
        if (mClockBean == null) {
            mClockBean = new ClockBean();
            mClockBean.setHour(10);
            mClockBean.setMinute(15);
            mClockBean.setOn(false);
        }
    }
}
