/*
 * Drives the records screen: a TabLayout linked to a ViewPager, plus date pickers for the day,
 * week and month pages. During setup it first shows a data-collection consent dialog unless the
 * stored flag is already true. It then links tabs and pages and asks the view model to add pages.
 * Each of the three selection events opens a DatePickerDialog at the view model's current time for
 * that page kind. The picked date is then written back, and the selected item's range text is
 * refreshed.
 */
package com.ry.nicenite.ui.viewpager.view;

import android.app.DatePickerDialog;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.ui.helpusimprove.HelpUsImproveFragment;
import com.ry.nicenite.ui.viewpager.vm.DayItemViewModel;
import com.ry.nicenite.ui.viewpager.vm.MonthItemViewModel;
import com.ry.nicenite.ui.viewpager.vm.ViewPagerViewModel;
import com.ry.nicenite.ui.viewpager.vm.WeekItemViewModel;
import com.ry.nicenite.utils.ConfirmDialog;

import java.util.Calendar;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.RecordDataBinding;
import unnamed.SpUtils;

public class RecordFragment extends BaseFragment<RecordDataBinding, ViewPagerViewModel> {
    // 当前的时间
    private Calendar calendar = Calendar.getInstance();

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_viewpager;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        Log.i("login", "onClick: 弹出帮我们改善");

        // Shown on every initData while the flag is false. Cancel does nothing and nothing here
        // sets the flag, so the prompt appears again next time.
        if (!SpUtils.getInstance().getBoolean("is_allow_collect_data", false)) {
            ConfirmDialog dialog = new ConfirmDialog(getActivity());
            dialog.setContent(getString(R.string.need_collect_request));
            dialog.setBtnLeft(getString(R.string.authorize));
            dialog.setBtnRight(getString(R.string.Cancel));
            dialog.setOnLeftClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startContainerActivity(HelpUsImproveFragment.class.getCanonicalName());
                }
            });


            dialog.setOnRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.show();
        }

        // 使用 TabLayout 和 ViewPager 相关联
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));

        // Forwards each selected tab position to changePage, so the view model knows which page
        // kind is showing.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewModel.changePage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // 添加页面
        viewModel.addPage();
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.dayItemSelected.observe(this, new Observer<DayItemViewModel>() {
            @Override
            public void onChanged(@Nullable final DayItemViewModel dayItem) {
                // Opens the picker on the day last chosen. dayItem is final because the date
                // listener runs later and must update that same item.
                calendar.setTimeInMillis(viewModel.currentDayTime);
                //创建DatePickerDialog
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // set(year, month, day) changes only the date and keeps the time of day
                        // left from currentDayTime. The month is 0-based, as the picker reports
                        // it.
                        calendar.set(year, month, dayOfMonth);
                        viewModel.currentDayTime = calendar.getTimeInMillis();

                        //改变当前viewModel的数据
                        dayItem.rangeText.set(viewModel.getDayRange(viewModel.currentDayTime));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
            }
        });

        viewModel.weekItemSelected.observe(this, new Observer<WeekItemViewModel>() {
            @Override
            public void onChanged(@Nullable final WeekItemViewModel weekItem) {
                //创建DatePickerDialog
                calendar.setTimeInMillis(viewModel.currentWeekTime);

                // Same flow as the day picker, but against currentWeekTime. getWeekRange builds
                // the text from whichever day was picked.
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        calendar.set(year, month, dayOfMonth);
                        viewModel.currentWeekTime = calendar.getTimeInMillis();

                        //改变当前viewModel的数据
                        weekItem.rangeText.set(viewModel.getWeekRange(viewModel.currentWeekTime));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
            }
        });

        viewModel.monthItemSelected.observe(this, new Observer<MonthItemViewModel>() {
            @Override
            public void onChanged(@Nullable final MonthItemViewModel monthItem) {
                // Same flow for months: any day may be picked, and getMonthRange turns the
                // resulting time into the range text.
                calendar.setTimeInMillis(viewModel.currentMonthTime);
                //创建DatePickerDialog
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        calendar.set(year, month, dayOfMonth);
                        viewModel.currentMonthTime = calendar.getTimeInMillis();

                        //改变当前viewModel的数据
                        monthItem.rangeText.set(viewModel.getMonthRange(viewModel.currentMonthTime));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
            }
        });
    }


}
