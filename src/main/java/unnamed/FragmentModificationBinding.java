/*
 * Holds the change-password screen's password box, show-password icon, get-code text and included
 * toolbar binding, plus the view model that the concrete subclass assigns to mViewModel.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ry.nicenite.ui.modification.ModificationViewModel;

/**
 * Binding for R.layout.fragment_modification (Impl ModificationBindingImpl).
 */
public abstract class FragmentModificationBinding extends ViewDataBinding {
    public final EditText etPassword;
    public final LayoutToolbarBinding toolbarBinding;
    public final ImageView ivShowPassword;
    public final TextView tvGetCode;

    protected ModificationViewModel mViewModel;

    protected FragmentModificationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            EditText etPassword, LayoutToolbarBinding toolbarBinding, ImageView ivShowPassword, TextView tvGetCode) {
        super(bindingComponent, root, localFieldCount);
        this.etPassword = etPassword;
        this.toolbarBinding = toolbarBinding;
        // Registers the toolbar binding as contained in this one, so its rebind requests are
        // forwarded here.
        setContainedBinding(toolbarBinding);
        this.ivShowPassword = ivShowPassword;
        this.tvGetCode = tvGetCode;
    }

    /**
     * The subclass implements this; until it is called, mViewModel stays null.
     */
    public abstract void setViewModel(ModificationViewModel viewModel);
}
