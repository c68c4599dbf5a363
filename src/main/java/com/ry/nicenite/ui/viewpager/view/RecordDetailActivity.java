/*
 * Inflates activity_record_detail and binds it to a RecordDetailViewModel through the viewModel
 * variable. After the base class's data setup, it asks the view model to set up its view.
 */
package com.ry.nicenite.ui.viewpager.view;

import android.os.Bundle;

import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.ui.viewpager.vm.RecordDetailViewModel;

import me.goldze.mvvmhabit.base.BaseActivity;

import unnamed.RecordDetailDataBinding;

public class RecordDetailActivity extends BaseActivity<RecordDetailDataBinding, RecordDetailViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_record_detail;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();

        viewModel.initView();
    }
}
