/*
 * Shows the third tab's layout and binds it under BR.viewModel; it has no logic of its own.
 */
package com.ry.nicenite.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nicenite.app.BR;
import com.nicenite.app.R;

import me.goldze.mvvmhabit.base.BaseFragment;

public class TabBar3Fragment extends BaseFragment {
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_tab_bar_3;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
