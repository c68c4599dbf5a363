/*
 * Abstract data binding for the security screen. It exposes the screen's button and the included
 * toolbar binding as final fields, which the subclass constructor fills through this one. It
 * registers the toolbar binding with setContainedBinding, so the child is tied to this parent
 * binding. setViewModel is left to the subclass, which keeps the model in mViewModel.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;

import com.ry.nicenite.ui.security.SecurityViewModel;

/**
 * Binding for R.layout.fragment_security (Impl SecurityBinding).
 */
public abstract class SecurityBindingBase extends ViewDataBinding {
    public final Button button;
    public final LayoutToolbarBinding toolbarLayout;

    protected SecurityViewModel mViewModel;

    protected SecurityBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Button button, LayoutToolbarBinding toolbarLayout) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.toolbarLayout = toolbarLayout;
        setContainedBinding(toolbarLayout);
    }

    public abstract void setViewModel(SecurityViewModel viewModel);
}
