/*
 * Backs the week page of the report pager. It shares the parent's voiceDetail field, shows the
 * week range label, and its click command reports this item through the parent's weekItemSelected.
 */
package com.ry.nicenite.ui.viewpager.vm;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.ry.nicenite.entity.VoiceDetailBean;

import me.goldze.mvvmhabit.base.ItemViewModel;

import unnamed.ActionCallback;
import unnamed.BindingCommand;

public class WeekItemViewModel extends ItemViewModel<ViewPagerViewModel> {

    public ObservableField<String> rangeText = new ObservableField<>("");
    public ObservableField<VoiceDetailBean> voiceDetail;

    public BindingCommand clickCommand = new BindingCommand<>(new ActionCallback() {
        @Override
        public void call() {
            viewModel.weekItemSelected.setValue(WeekItemViewModel.this);
        }
    });

    public WeekItemViewModel(@NonNull ViewPagerViewModel viewModel) {
        super(viewModel);
        voiceDetail = viewModel.voiceDetail;
        // getWeekRange also stores the week bounds on the parent and fires that week's requests,
        // so building this item loads its data.
        rangeText.set(viewModel.getWeekRange(viewModel.currentWeekTime));

    }
}
