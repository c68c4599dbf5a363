/*
 * Shows one FAQ entry. initParam reads the id passed under "FaqId", and initData asks
 * FaqDetailViewModel to load that entry and makes the content view scrollable.
 */
package com.ry.nicenite.ui.faq;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nicenite.app.BR;
import com.nicenite.app.R;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.FaqDetailBinding;

public class FAQDetailFragment extends BaseFragment<FaqDetailBinding, FaqDetailViewModel> {
    public String id;


    @Override
    public void initParam() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null when the fragment has no arguments, and null is then passed on to
            // getFaqContent.
            id = bundle.getString("FaqId");
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_faq;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public void initData() {
        super.initData();
        viewModel.getFaqContent(id);
        binding.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
