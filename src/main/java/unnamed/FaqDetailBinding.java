/*
 * Shows one FAQ entry: bind reads the current FaqBean from the view model and copies its question
 * and answer into the two text views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.nicenite.app.R;
import com.ry.nicenite.entity.FaqBean;
import com.ry.nicenite.ui.faq.FaqDetailViewModel;

/**
 * Binding for R.layout.fragment_faq: one question and its answer.
 */
public class FaqDetailBinding extends ScreenBinding<FaqDetailViewModel> {
    public final LayoutToolbarBinding layoutToolbar;
    public final TextView titleView;
    public final TextView contentView;

    public FaqDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        layoutToolbar = bindToolbar(root, R.id.layout_toolbar);
        titleView = root.findViewById(R.id.tv_faq_title);
        contentView = root.findViewById(R.id.tv_faq_content);
        start(root);
    }

    @Override
    protected void bind(FaqDetailViewModel vm) {
        toolbar(layoutToolbar, vm);
        // When faqBean holds no entry, both texts are set to null instead of dereferencing the
        // missing bean.
        FaqBean faq = observe(vm.faqBean);
        text(titleView, faq == null ? null : faq.getQuestion());
        text(contentView, faq == null ? null : faq.getAnswer());
    }
}
