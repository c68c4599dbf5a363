/*
 * Binds the record detail screen, where the only bound part is the included toolbar, driven by the
 * screen's view model.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.nicenite.app.R;
import com.ry.nicenite.ui.viewpager.vm.RecordDetailViewModel;

/**
 * Binding for R.layout.activity_record_detail: only the toolbar is bound.
 */
public class RecordDetailDataBinding extends ScreenBinding<RecordDetailViewModel> {
    public final LayoutToolbarBinding layoutToolbar;

    public RecordDetailDataBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        layoutToolbar = bindToolbar(root, R.id.layout_toolbar);
        start(root);
    }

    @Override
    protected void bind(RecordDetailViewModel vm) {
        // The toolbar binding is executed at once, so the toolbar is drawn in the same pass as
        // this screen.
        toolbar(layoutToolbar, vm);
    }
}
