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

    public ObservableField<String> b_3 = new ObservableField<>("");
    public ObservableField<String> c_3 = new ObservableField<>("");
    public ObservableField<String> d = new ObservableField<>("");

    public ItemViewModel(@NonNull VM viewModel) {
        this.viewModel = viewModel;
    }

    // Report page figures set by the app's ViewPagerViewModel: b_3 days of use, c_3 snore count,
    // d sleep grade (read by the item_viewpager_* bindings), and the snoring time.
    public ObservableField<String> snoringTimes = new ObservableField<>("");

    public void setDay(int day) {
        b_3.set(String.valueOf(day));
    }

    public void setSnoreCount(int count) {
        c_3.set(String.valueOf(count));
    }

    public void setGradeWithAvg(int grade) {
        d.set(String.valueOf(grade));
    }

    public void setSnoringTimes(String times) {
        snoringTimes.set(times);
    }
}
