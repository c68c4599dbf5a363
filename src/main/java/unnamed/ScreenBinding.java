/*
 * Base for hand-written layout bindings. setVariable stores the view model and marks the binding
 * dirty; executeBindings clears the flag and calls the subclass's bind, where observe, text,
 * twoWay and visible register each observable in numbered slots. A change to any registered
 * observable marks the binding dirty again and triggers a new bind. twoWay also writes the user's
 * edits back into the field.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.nicenite.app.BR;
import com.ry.nicenite.ui.base.viewmodel.ToolbarViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the hand-written bindings of layouts that have no generated Impl. The
 * subclass finds its views by id and binds the view model in bind(vm); each observable it reads
 * through observe/text/twoWay/visible is registered, and a change rebinds the layout.
 */
public abstract class ScreenBinding<VM> extends ViewDataBinding {
    protected VM viewModel;
    /**
     * Starts true, so the first executeBindings after start draws the view model.
     */
    private boolean dirty = true;
    /**
     * Next slot index for registration. It is reset to zero on each bind and must stay below the
     * observedFields count given to the constructor.
     */
    private int nextField;
    /**
     * Maps each two-way view to its current field, so one watcher per view always writes to the
     * latest field.
     */
    private final Map<TextView, ObservableField<String>> twoWayTargets = new HashMap<>();

    protected ScreenBinding(DataBindingComponent bindingComponent, View root, int observedFields) {
        super(bindingComponent, root, observedFields);
    }

    /** Called at the end of the subclass constructor, once its views are found. */
    protected void start(View root) {
        // Tags the root with this binding, then schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    /** Binds the included layout_toolbar whose root has the given id. */
    protected LayoutToolbarBinding bindToolbar(View root, int includeId) {
        return DataBindingUtil.bind(root.findViewById(includeId));
    }

    /** Draws the view model into the views; vm is never null. */
    protected abstract void bind(VM vm);

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, Object variable) {
        // viewModel is the only variable these layouts declare.
        if (variableId != BR.viewModel) {
            return false;
        }
        // The cast is unchecked, so a view model of the wrong type only fails later, inside bind.
        viewModel = (VM) variable;
        invalidateAll();
        return true;
    }

    @Override
    public void invalidateAll() {
        // The flag is locked because field changes can arrive on other threads while the main
        // thread binds.
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        // Returning true tells the base class that the change needs a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        // The reset makes each bind reuse slots 0, 1, 2 and so on in call order, so bind must make
        // the same calls in the same order every time.
        nextField = 0;
        // With no view model set, nothing is drawn and no observables are registered.
        if (viewModel != null) {
            bind(viewModel);
        }
    }

    protected <T> T observe(ObservableField<T> field) {
        updateRegistration(nextField++, field);
        // A null field leaves its slot with no observable and reads as null.
        return field == null ? null : field.get();
    }

    protected void toolbar(LayoutToolbarBinding toolbar, ToolbarViewModel vm) {
        if (toolbar != null) {
            toolbar.setToolbarViewModel(vm);
            toolbar.executePendingBindings();
        }
    }

    protected void text(TextView view, CharSequence value) {
        // Skipping equal text keeps the cursor where it is and stops a rebind from firing the
        // two-way watcher again.
        if (!TextUtils.equals(view.getText(), value)) {
            view.setText(value);
        }
    }

    protected void text(TextView view, ObservableField<String> field) {
        text(view, observe(field));
    }

    /** Shows the field in an editable view and writes what the user types back into it. */
    protected void twoWay(final TextView view, ObservableField<String> field) {
        String value = observe(field);
        // The watcher is added only once per view; later binds only point the map at the current
        // field.
        if (!twoWayTargets.containsKey(view)) {
            view.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ObservableField<String> target = twoWayTargets.get(view);
                    // The equality check stops an echo: when the field is set, the rebind calls
                    // text() with equal text, which does nothing.
                    if (target != null && !TextUtils.equals(s, target.get())) {
                        target.set(s.toString());
                    }
                }
            });
        }
        twoWayTargets.put(view, field);
        text(view, value);
    }

    protected void visible(View view, ObservableInt visibility) {
        // The slot is taken even when visibility is null, so the slot order stays the same either
        // way.
        updateRegistration(nextField++, visibility);
        if (visibility != null) {
            view.setVisibility(visibility.get());
        }
    }

    protected void click(View view, BindingCommand command) {
        // Clicks go through ViewAdapter with false as the last argument.
        ViewAdapter.onClickCommand(view, command, false);
    }
}
