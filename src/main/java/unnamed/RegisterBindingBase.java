/*
 * Base of the register screen binding: it holds the input fields, the visibility toggles, the code
 * and agreement texts, and the included toolbar, all passed in by the subclass. It registers the
 * toolbar as a contained binding, and setViewModel is left to the subclass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ry.nicenite.ui.register.RegisterViewModel;

/**
 * Binding of R.layout.activity_register (Impl RegisterBindingImpl). Field names are the ones
 * RegisterActivity reads: otherPasswordEdit is the verification code field and
 * otherPasswordToggle the agreement check mark; codeText is the "get code" button, underlineText
 * the user agreement link.
 */
public abstract class RegisterBindingBase extends ViewDataBinding {
    /**
     * The names follow what RegisterActivity reads, not the layout, so renaming a field means
     * changing that activity as well.
     */
    public final EditText confirmEdit;
    public final EditText passwordEdit;
    public final EditText otherPasswordEdit;
    public final LayoutToolbarBinding toolbarBinding;
    public final ImageView otherPasswordToggle;
    public final ImageView confirmToggle;
    public final ImageView passwordToggle;
    public final TextView underlineText;
    public final TextView codeText;

    /**
     * Set through the subclass's setViewModel; nothing in this class reads it.
     */
    protected RegisterViewModel mViewModel;

    protected RegisterBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            EditText confirmEdit, EditText passwordEdit, EditText otherPasswordEdit, LayoutToolbarBinding toolbarBinding,
            ImageView otherPasswordToggle, ImageView confirmToggle, ImageView passwordToggle, TextView underlineText,
            TextView codeText) {
        // localFieldCount is the number of observable slots the subclass may register; a slot
        // index at or above it has no place.
        super(bindingComponent, root, localFieldCount);
        this.confirmEdit = confirmEdit;
        this.passwordEdit = passwordEdit;
        this.otherPasswordEdit = otherPasswordEdit;
        this.toolbarBinding = toolbarBinding;
        // Without this registration the toolbar's own pending bindings would not run together with
        // this layout's bindings.
        setContainedBinding(toolbarBinding);
        this.otherPasswordToggle = otherPasswordToggle;
        this.confirmToggle = confirmToggle;
        this.passwordToggle = passwordToggle;
        this.underlineText = underlineText;
        this.codeText = codeText;
    }

    public abstract void setViewModel(RegisterViewModel viewModel);
}
