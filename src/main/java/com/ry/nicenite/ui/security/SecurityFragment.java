/*
 * Hosts the account security screen: it inflates fragment_security, binds SecurityViewModel to the
 * layout's viewModel variable, and on initData asks the view model to set the toolbar title.
 */
package com.ry.nicenite.ui.security;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nicenite.app.BR;
import com.nicenite.app.R;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.SecurityBindingBase;

public class SecurityFragment extends BaseFragment<SecurityBindingBase, SecurityViewModel> {
    @Override
    public void initData() {
        viewModel.initData();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_security;
    }

    @Override
    public int initVariableId() {
        // 布局中 viewModel 变量的 BR id
        return BR.viewModel;
    }

}
