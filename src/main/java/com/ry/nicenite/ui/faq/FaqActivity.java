/*
 * Hosts the FAQ list. It loads the list through FaqViewModel when its data is set up and runs a
 * search when the keyboard's search action is pressed.
 */
package com.ry.nicenite.ui.faq;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.nicenite.app.BR;
import com.nicenite.app.R;

import me.goldze.mvvmhabit.base.BaseActivity;

import unnamed.FaqActivityBinding;

public class FaqActivity extends BaseActivity<FaqActivityBinding, FaqViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_faq;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initData();
        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){  //判断是否是“搜索”键
                    viewModel.search();
                }
                // Returning false leaves the event unconsumed, so the keyboard's default handling
                // for the action still runs.
                return false;
            }
        });
    }
}
