/*
 * Hosts the settings screen: it inflates fragment_setting, binds the layout's viewModel variable
 * to a SettingViewModel, and during data setup asks that view model to set its title text.
 */
package com.ry.nicenite.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nicenite.app.BR;
import com.nicenite.app.R;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.SettingDataBinding;

public class SettingFragment extends BaseFragment<SettingDataBinding, SettingViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_setting;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.initView();
    }
}
