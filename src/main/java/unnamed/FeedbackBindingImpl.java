/*
 * Binds the feedback screen to a FeedbackViewModel in both directions. The content EditText shows
 * viewModel.content, and an inverse listener writes typed text back into it. The submit button
 * runs the view model's submitCommand. An included toolbar binding gets the same view model and is
 * invalidated, checked for pending work and executed together with this one. Dirty bits mark a
 * toolbar change (0x1), a view-model change (0x2) and invalidate-all (0x4), and they are only
 * touched under the instance lock.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.ui.feedback.FeedbackViewModel;

public class FeedbackBindingImpl extends BaseFeedbackBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        // The included toolbar layout sits in slot 3 and the id-only spinner in slot 4; slots 0 to
        // 2 are the root, the content EditText and the submit button.
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {3},
            new int[] {com.nicenite.app.R.layout.layout_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.spinner_feedback, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.Button submitButton;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener textInverseListener = new android.databinding.InverseBindingListener() {
        // Runs on each text change once the watcher is installed; with no view model set, the
        // typed text is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.content
            //         is viewModel.content = (String) contentText
            String contentText = android.databinding.adapters.TextViewBindingAdapter.getTextString(contentEditText);
            // localize variables for thread safety
            // viewModel
            FeedbackViewModel viewModel = mFeedbackViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.content = ((String) (contentText));
            }
        }
    };

    // portable creator
    public FeedbackBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FeedbackBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, the toolbar binding, which onFieldChange
        // receives as localFieldId 0.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[1]
            , (LayoutToolbarBinding) bindings[3]
            , (org.angmarch.views.NiceSpinner) bindings[4]
            );
        this.contentEditText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton = (android.widget.Button) bindings[2];
        this.submitButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidating the toolbar as well keeps its views in step when this whole binding is
        // refreshed.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending toolbar rebind counts as pending here, because executeBindings also runs it.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.ry.nicenite.ui.feedback.FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ry.nicenite.ui.feedback.FeedbackViewModel viewModel) {
        this.mFeedbackViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarBinding((LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarBinding(LayoutToolbarBinding ToolbarBinding, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change of the toolbar binding sets bit 0x1; any other field id
            // is ignored and reported as unhandled.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelContent = null;
        com.ry.nicenite.ui.feedback.FeedbackViewModel viewModel = mFeedbackViewModel;
        BindingCommand viewModelSubmitCommand = null;

        // Mask 0x6 means the view model changed or everything was invalidated. For example, after
        // setViewModel the flags are 0x2, so text, toolbar and click are rebound. The watcher
        // below is not reinstalled, because 0x2 & 0x4 is 0.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.content
                    viewModelContent = viewModel.content;
                    // read viewModel.submitCommand
                    viewModelSubmitCommand = viewModel.submitCommand;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentEditText, viewModelContent);
            this.toolbarBinding.setToolbarViewModel(viewModel);
            ViewAdapter.onClickCommand(this.submitButton, viewModelSubmitCommand, false);
        }
        // The text watcher that feeds the inverse listener is installed only on a full
        // invalidation, such as the one from the constructor.
        if ((dirtyFlags & 0x4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contentEditText, null, null, null, textInverseListener);
        }
        // The toolbar binding is executed even when only bit 0x1 was set, a case the masks above
        // do not act on.
        executeBindingsOn(toolbarBinding);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarBinding
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
