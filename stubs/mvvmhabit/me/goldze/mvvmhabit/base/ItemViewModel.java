// Stand-in for MVVMHabit (me.goldze.mvvmhabit), which no registry serves: its item view model.
package me.goldze.mvvmhabit.base;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

/**
 * A list or pager item that belongs to a parent view model.
 */
public class ItemViewModel<VM extends BaseViewModel> {
    /**
     * The parent view model.
     */
    protected VM viewModel;

    /**
     * These report fields and the setters below are not in MVVMHabit's ItemViewModel, which keeps
     * only the parent view model.
     */
    public ObservableField<String> mDay = new ObservableField<>("");
    public ObservableField<String> snoreCount = new ObservableField<>("");
    public ObservableField<String> gradeWithAvg = new ObservableField<>("");

    public ItemViewModel(@NonNull VM viewModel) {
        this.viewModel = viewModel;
    }

    // Report page figures set by the app's ViewPagerViewModel: mDay days of use, snoreCount snore
    // count, gradeWithAvg sleep grade (read by the item_viewpager_* bindings), and the snoring time.
    public ObservableField<String> snoringTimes = new ObservableField<>("");

    public void setDay(int day) {
        mDay.set(String.valueOf(day));
    }

    public void setSnoreCount(int count) {
        snoreCount.set(String.valueOf(count));
    }

    public void setGradeWithAvg(int grade) {
        gradeWithAvg.set(String.valueOf(grade));
    }

    public void setSnoringTimes(String times) {
        snoringTimes.set(times);
    }
}
