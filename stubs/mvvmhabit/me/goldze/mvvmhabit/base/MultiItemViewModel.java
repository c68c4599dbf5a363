// Stand-in for MVVMHabit (me.goldze.mvvmhabit), which no registry serves: an item view model tagged with its item type.
package me.goldze.mvvmhabit.base;

import android.support.annotation.NonNull;

/**
 * An item of a list that mixes several layouts; the type tag picks the layout.
 */
public class MultiItemViewModel<VM extends BaseViewModel> {
    /**
     * Not an ItemViewModel here, while MVVMHabit's MultiItemViewModel extends it.
     */
    protected VM viewModel;
    protected Object multiType;

    public MultiItemViewModel(@NonNull VM viewModel) {
        this.viewModel = viewModel;
    }

    public Object getItemType() {
        return multiType;
    }

    public void multiItemType(@NonNull Object multiType) {
        this.multiType = multiType;
    }
}
