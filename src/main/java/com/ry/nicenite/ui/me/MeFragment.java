/*
 * Shows the fragment_me layout, binds MeViewModel to its viewModel variable and loads nothing
 * itself, so all data and click handling live in the view model.
 */
package com.ry.nicenite.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nicenite.app.BR;
import com.nicenite.app.R;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.FragmentMeBinding;

public class MeFragment extends BaseFragment<FragmentMeBinding, MeViewModel> {


    @Override
    public void initData() {

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return R.layout.fragment_me;
    }
}
