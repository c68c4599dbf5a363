/*
 * Fills one FAQ list row: bind puts the question text into titleView, or null text when faqBean is
 * null, and sends a tap anywhere on the row to itemClickCommand.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.nicenite.app.R;
import com.ry.nicenite.ui.faq.FaqItemViewModel;

/**
 * Binding for R.layout.item_faq: one question row of the FAQ list; tapping opens the answer.
 */
public class ItemFaqBinding extends ScreenBinding<FaqItemViewModel> {
    public final TextView titleView;

    public ItemFaqBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        titleView = root.findViewById(R.id.tv_faq_title);
        start(root);
    }

    @Override
    protected void bind(FaqItemViewModel vm) {
        text(titleView, vm.faqBean == null ? null : vm.faqBean.getQuestion());
        click(getRoot(), vm.itemClickCommand);
    }
}
