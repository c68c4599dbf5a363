/*
 * Fills the feedback-type dropdown with four localized labels and stores the chosen type in
 * FeedbackViewModel. The layout and the BR.viewModel binding variable connect the view to that
 * view model. Its submit command later sends the stored type together with the entered text.
 */
package com.ry.nicenite.ui.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.nicenite.app.BR;
import com.nicenite.app.R;

import java.util.Arrays;
import java.util.LinkedList;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.BaseFeedbackBinding;

public class FeedbackFragment extends BaseFragment<BaseFeedbackBinding, FeedbackViewModel> {


    @Override
    public void initData() {
        viewModel.initView();
        LinkedList<String> list = new LinkedList<>(Arrays.asList(getString(R.string.question_list_bug),
                        getString(R.string.feedback),
                        getString(R.string.feedback_advise),
                        getString(R.string.question_list_other)));

        binding.feedbackTypeSpinner.attachDataSource(list);

        //点击事件
        binding.feedbackTypeSpinner.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 3 map to types 1 to 4, so choosing the second label (position 1)
                // sends type 2. Until an item is clicked, the view model keeps its default of 1.
                viewModel.feedbackType = position + 1;//反馈类型，下标从1开始
            }
        });

    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_feedback;
    }


    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
