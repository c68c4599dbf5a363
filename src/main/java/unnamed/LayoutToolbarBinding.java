/*
 * Binding base for the shared toolbar layout: it keeps the toolbar, its two icons and its right
 * and subtitle texts, all handed in once by a subclass constructor, and declares the setter
 * through which a ToolbarViewModel reaches the concrete binding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ry.nicenite.ui.base.viewmodel.ToolbarViewModel;

/**
 * Binding of R.layout.layout_toolbar (Impl ToolbarBinding), included by most screens.
 */
public abstract class LayoutToolbarBinding extends ViewDataBinding {
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final Toolbar toolbar;
    public final TextView rightText;
    public final TextView subtitleText;

    /**
     * Protected so a concrete binding can keep the model it is given; nothing in this class reads
     * it.
     */
    protected ToolbarViewModel viewModel;

    /**
     * localFieldCount goes unchanged to ViewDataBinding and must equal the number of observable
     * slots the subclass tracks.
     */
    protected LayoutToolbarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView leftIcon, ImageView rightIcon, Toolbar toolbar, TextView rightText, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.toolbar = toolbar;
        this.rightText = rightText;
        this.subtitleText = subtitleText;
    }

    public abstract void setToolbarViewModel(ToolbarViewModel toolbarViewModel);
}
