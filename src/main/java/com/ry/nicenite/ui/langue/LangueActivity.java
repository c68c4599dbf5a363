/*
 * Language picker screen: after base setup it loads the saved choice into the view model and
 * checks the matching radio button.
 */
package com.ry.nicenite.ui.langue;

import android.os.Bundle;

import com.nicenite.app.BR;
import com.nicenite.app.R;

import me.goldze.mvvmhabit.base.BaseActivity;

import unnamed.ActivityLangueBinding;

public class LangueActivity extends BaseActivity<ActivityLangueBinding, LangueViewModel> {
    @Override
    public int initContentView(final Bundle savedInstanceState) {
        return R.layout.activity_langue;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initView();
        // A stored -1 (never chosen) leaves both buttons unchecked.
        if(viewModel.langueIndex == 1){
            binding.rbLangueOne.setChecked(true);
        }else if(viewModel.langueIndex == 0){
            binding.rbLangueZero.setChecked(true);
        }
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
