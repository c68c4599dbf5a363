/*
 * Finds the toolbar, both radio buttons, the hint and the save button, then calls start. bind
 * connects the toolbar through the shared helper, the hint's visibility to hintVisibility, and
 * each button to its own command.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nicenite.app.R;
import com.ry.nicenite.ui.langue.LangueViewModel;

/**
 * Binding of R.layout.activity_langue: the two language choices (index 0 and 1), the first-run
 * hint and the save button, under the shared toolbar.
 */
public class ActivityLangueBinding extends ScreenBinding<LangueViewModel> {
    public final LayoutToolbarBinding toolbarBinding;
    public final RadioButton rbLangueZero;
    public final RadioButton rbLangueOne;
    public final TextView hintText;
    public final Button saveButton;

    public ActivityLangueBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // bindToolbar returns the LayoutToolbarBinding for the langue_toolbar view, which bind
        // later passes to toolbar together with the view model.
        toolbarBinding = bindToolbar(root, R.id.langue_toolbar);
        rbLangueZero = root.findViewById(R.id.rb_langue_zero);
        rbLangueOne = root.findViewById(R.id.rb_langue_one);
        hintText = root.findViewById(R.id.tv_langue_hint);
        saveButton = root.findViewById(R.id.btn_langue_save);
        // Called after the last lookup, so every field is already set by the time bind can run.
        start(root);
    }

    @Override
    protected void bind(LangueViewModel vm) {
        toolbar(toolbarBinding, vm);
        visible(hintText, vm.hintVisibility);
        // Each radio button runs its own command on click. No checked state is bound here, so the
        // view model only learns of a choice through these commands.
        click(rbLangueZero, vm.langueZeroCommand);
        click(rbLangueOne, vm.langueOneCommand);
        click(saveButton, vm.saveCommand);
    }
}
