/*
 * Backs the month page of the report pager. It shares the parent's voiceDetail field, shows the
 * month label, and its click command reports this item through the parent's monthItemSelected.
 */
package com.ry.nicenite.ui.viewpager.vm;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.ry.nicenite.entity.VoiceDetailBean;

import me.goldze.mvvmhabit.base.ItemViewModel;

import unnamed.ActionCallback;
import unnamed.BindingCommand;

public class MonthItemViewModel extends ItemViewModel<ViewPagerViewModel> {

    public ObservableField<String> rangeText = new ObservableField<>("");
    public ObservableField<VoiceDetailBean> voiceDetail;

    public BindingCommand clickCommand = new BindingCommand<>(new ActionCallback() {
        @Override
        public void call() {
            viewModel.monthItemSelected.setValue(MonthItemViewModel.this);
        }
    });

    public MonthItemViewModel(@NonNull ViewPagerViewModel viewModel) {
        super(viewModel);
        voiceDetail = viewModel.voiceDetail;
        // getMonthRange also stores the month bounds on the parent and fires that month's
        // requests, so building this item loads its data.
        rangeText.set(viewModel.getMonthRange(viewModel.currentMonthTime));

    }
}
