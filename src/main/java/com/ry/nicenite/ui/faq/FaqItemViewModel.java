/*
 * Wraps one FAQ entry as a list row and opens its detail screen when the row is clicked.
 */
package com.ry.nicenite.ui.faq;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.ry.nicenite.entity.FaqBean;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

import unnamed.ActionCallback;
import unnamed.BindingCommand;

public class FaqItemViewModel extends MultiItemViewModel<FaqViewModel> {
    public FaqBean faqBean;

    public FaqItemViewModel(@NonNull FaqViewModel viewModel, FaqBean faqBean) {
        super(viewModel);
        this.faqBean = faqBean;
    }

    public BindingCommand itemClickCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // The id is turned into a string and stored under "FaqId", the key FAQDetailFragment
            // reads, and that fragment is hosted in a container activity by its canonical name.
            bundle.putString("FaqId", faqBean.getId() + "");
            viewModel.startContainerActivity(FAQDetailFragment.class.getCanonicalName(), bundle);
        }
    });
}
