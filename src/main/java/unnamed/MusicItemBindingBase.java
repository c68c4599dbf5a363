/*
 * Base of the data binding for one row of the music list: it keeps the row's MusicItemViewModel in
 * mViewModel, and setViewModel is left to the subclass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.ry.nicenite.ui.music.MusicItemViewModel;

/**
 * Binding of R.layout.item_music (Impl MusicItemBindingImpl), one row of the device music list.
 */
public abstract class MusicItemBindingBase extends ViewDataBinding {
    protected MusicItemViewModel mViewModel;

    protected MusicItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(MusicItemViewModel viewModel);
}
