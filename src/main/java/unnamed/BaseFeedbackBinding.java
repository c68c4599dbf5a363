/*
 * Holds the feedback screen's content box, type spinner and included toolbar binding, along with
 * the view model that the concrete subclass stores in mFeedbackViewModel.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;

import com.ry.nicenite.ui.feedback.FeedbackViewModel;

import org.angmarch.views.NiceSpinner;

/**
 * Binding for R.layout.fragment_feedback (Impl FeedbackBindingImpl).
 */
public abstract class BaseFeedbackBinding extends ViewDataBinding {
    public final EditText contentEditText;
    public final LayoutToolbarBinding toolbarBinding;
    public final NiceSpinner feedbackTypeSpinner;

    protected FeedbackViewModel mFeedbackViewModel;

    protected BaseFeedbackBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            EditText contentEditText, LayoutToolbarBinding toolbarBinding, NiceSpinner feedbackTypeSpinner) {
        super(bindingComponent, root, localFieldCount);
        this.contentEditText = contentEditText;
        this.toolbarBinding = toolbarBinding;
        // Links the included toolbar binding to this one, so the toolbar's rebind requests go
        // through this binding instead of running on their own.
        setContainedBinding(toolbarBinding);
        this.feedbackTypeSpinner = feedbackTypeSpinner;
    }

    public abstract void setViewModel(FeedbackViewModel viewModel);
}
