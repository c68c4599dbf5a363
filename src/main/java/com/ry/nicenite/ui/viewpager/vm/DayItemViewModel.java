/*
 * Backs the day page of the report pager. It shares the parent's voiceDetail field, shows the day
 * range label, and its click command reports this item through the parent's dayItemSelected.
 */
package com.ry.nicenite.ui.viewpager.vm;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.ry.nicenite.entity.VoiceDetailBean;

import me.goldze.mvvmhabit.base.ItemViewModel;

import unnamed.ActionCallback;
import unnamed.BindingCommand;

public class DayItemViewModel extends ItemViewModel<ViewPagerViewModel> {

    public ObservableField<String> rangeText = new ObservableField<>("");

    public ObservableField<VoiceDetailBean> voiceDetail;

    public BindingCommand clickCommand = new BindingCommand<>(new ActionCallback() {
        @Override
        public void call() {
            viewModel.dayItemSelected.setValue(DayItemViewModel.this);
        }
    });

    public DayItemViewModel(@NonNull ViewPagerViewModel viewModel) {
        super(viewModel);
        voiceDetail = viewModel.voiceDetail;

        // getDayRange also stores the day bounds on the parent and fires the day's requests, so
        // building this item loads its data.
        rangeText.set(viewModel.getDayRange(viewModel.currentMonthTime));
    }
}
