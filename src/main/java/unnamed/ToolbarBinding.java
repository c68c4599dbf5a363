/*
 * Binds the toolbar layout to a ToolbarViewModel: two icons, an extra text view, a right-hand text
 * and a subtitle text inside the toolbar root. setToolbarViewModel and the six registered
 * observables mark bits in mDirtyFlags and request a rebind. executeBindings snapshots and clears
 * the bits, re-reads only the observables whose bits are set, and applies visibility, text and
 * click commands. LayoutToolbarBinding, the type it extends, is what DeviceBinding and
 * SensitivityBinding keep as their include: they set its view model and execute it from their own
 * passes. It has no includes of its own.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nicenite.app.BR;
import com.ry.nicenite.ui.base.viewmodel.ToolbarViewModel;

public class ToolbarBinding extends LayoutToolbarBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    /**
     * Bits: 1 rightIconVisible, 2 rightTextVisible, 4 leftIconVisible, 8 titleText, 16 rightText,
     * 32 leftTextVisible, 64 view model replaced, 128 full invalidation. It starts as all ones
     * until the constructor's invalidateAll sets it to 128.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final TextView mboundView2;

    public ToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 the toolbar root, 1 and 5 the icons, 2 the extra text view, 3 and 4 the two
        // other texts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private ToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument 6 is the number of local observable ids, matching the six cases in
        // onFieldChange.
        super(bindingComponent, root, 6, (ImageView) bindings[1], (ImageView) bindings[5], (Toolbar) bindings[0], (TextView) bindings[4], (TextView) bindings[3]);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.toolbar.setTag(null);
        this.rightText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // There is no include to invalidate here, so only this binding is scheduled.
            this.mDirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateRegistration calls: 0 right icon visibility, 1 right text
        // visibility, 2 left icon visibility, 3 title text, 4 right text value, 5 left text
        // visibility.
        switch (localFieldId) {
            case 0:
                return onChangeToolbarViewModelRightIconVisibleObservable((ObservableInt) object, fieldId);
            case 1:
                return onChangeToolbarViewModelRightTextVisibleObservable((ObservableInt) object, fieldId);
            case 2:
                return onChangeToolbarViewModelLeftIconVisibleObservable((ObservableInt) object, fieldId);
            case 3:
                return onChangeToolbarViewModelTitleText((ObservableField) object, fieldId);
            case 4:
                return onChangeToolbarViewModelRightText((ObservableField) object, fieldId);
            case 5:
                return onChangeToolbarViewModelLeftTextVisibleObservable((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each handler reacts only to fieldId 0, sets one dirty bit and returns true so a rebind is
     * requested; any other fieldId returns false.
     */
    private boolean onChangeToolbarViewModelRightIconVisibleObservable(ObservableInt toolbarViewModelRightIconVisibleObservable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeToolbarViewModelRightTextVisibleObservable(ObservableInt toolbarViewModelRightTextVisibleObservable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeToolbarViewModelLeftIconVisibleObservable(ObservableInt toolbarViewModelLeftIconVisibleObservable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeToolbarViewModelTitleText(ObservableField<String> toolbarViewModelTitleText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeToolbarViewModelRightText(ObservableField<String> toolbarViewModelRightText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeToolbarViewModelLeftTextVisibleObservable(ObservableInt toolbarViewModelLeftTextVisibleObservable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the toolbarViewModel variable is handled; a value of the wrong type fails the cast
        // below.
        if (BR.toolbarViewModel != variableId) {
            return false;
        }
        setToolbarViewModel((ToolbarViewModel) variable);
        return true;
    }

    @Override
    public void setToolbarViewModel(@Nullable ToolbarViewModel toolbarViewModel) {
        this.viewModel = toolbarViewModel;
        synchronized (this) {
            // Bit 64 makes every section re-read and re-register its observable, and rebinds the
            // click commands.
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.toolbarViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so changes made during the pass are kept for the next
        // one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ToolbarViewModel toolbarViewModel = this.viewModel;
        int rightIconVisible;
        int rightTextVisible;
        BindingCommand rightTextOnClick;
        BindingCommand rightIconOnClick;
        BindingCommand leftIconCommand;
        int leftIconVisible;
        String titleTextValue;
        String rightTextValue;
        int leftTextVisible;
        // 255 covers every bit, so this branch runs whenever anything is dirty. Each inner mask is
        // 192 (64 plus 128) plus one observable bit. Example: a titleText change alone gives flags
        // 8, so only mask 200 matches and only the subtitle text is set.
        if ((255 & dirtyFlags) != 0) {
            if ((dirtyFlags & 193) != 0) {
                ObservableInt observableInt;
                if (toolbarViewModel != null) {
                    observableInt = toolbarViewModel.rightIconVisibleObservable;
                } else {
                    observableInt = null;
                }
                // Registering id 0 routes later changes of this observable to
                // onChangeToolbarViewModelRightIconVisibleObservable; null removes any earlier
                // registration.
                updateRegistration(0, observableInt);
                if (observableInt != null) {
                    // Used directly as a View visibility; with no view model it is 0, which is
                    // View.VISIBLE.
                    rightIconVisible = observableInt.get();
                } else {
                    rightIconVisible = 0;
                }
            } else {
                rightIconVisible = 0;
            }
            if ((dirtyFlags & 194) != 0) {
                ObservableInt observableInt2;
                if (toolbarViewModel != null) {
                    observableInt2 = toolbarViewModel.rightTextVisibleObservable;
                } else {
                    observableInt2 = null;
                }
                updateRegistration(1, observableInt2);
                if (observableInt2 != null) {
                    rightTextVisible = observableInt2.get();
                } else {
                    rightTextVisible = 0;
                }
            } else {
                rightTextVisible = 0;
            }
            // The commands come from one field and two method calls that are not observed. They
            // refresh only on bit 64 or 128 and are all null when there is no view model.
            if ((dirtyFlags & 192) != 0 && toolbarViewModel != null) {
                rightTextOnClick = toolbarViewModel.rightTextOnClick();
                leftIconCommand = toolbarViewModel.leftIconCommand;
                rightIconOnClick = toolbarViewModel.rightIconOnClick();
            } else {
                rightIconOnClick = null;
                rightTextOnClick = null;
                leftIconCommand = null;
            }
            if ((dirtyFlags & 196) != 0) {
                ObservableInt observableInt3;
                if (toolbarViewModel != null) {
                    observableInt3 = toolbarViewModel.leftIconVisibleObservable;
                } else {
                    observableInt3 = null;
                }
                updateRegistration(2, observableInt3);
                if (observableInt3 != null) {
                    leftIconVisible = observableInt3.get();
                } else {
                    leftIconVisible = 0;
                }
            } else {
                leftIconVisible = 0;
            }
            if ((dirtyFlags & 200) != 0) {
                ObservableField<String> observableField;
                if (toolbarViewModel != null) {
                    // The title observable feeds subtitleText, as applied at the end of this
                    // method.
                    observableField = toolbarViewModel.titleText;
                } else {
                    observableField = null;
                }
                updateRegistration(3, observableField);
                if (observableField != null) {
                    titleTextValue = observableField.get();
                } else {
                    titleTextValue = null;
                }
            } else {
                titleTextValue = null;
            }
            if ((dirtyFlags & 208) != 0) {
                ObservableField<String> observableField2;
                if (toolbarViewModel != null) {
                    observableField2 = toolbarViewModel.rightText;
                } else {
                    observableField2 = null;
                }
                updateRegistration(4, observableField2);
                if (observableField2 != null) {
                    rightTextValue = observableField2.get();
                } else {
                    rightTextValue = null;
                }
            } else {
                rightTextValue = null;
            }
            if ((dirtyFlags & 224) != 0) {
                ObservableInt observableInt4;
                if (toolbarViewModel != null) {
                    observableInt4 = toolbarViewModel.leftTextVisibleObservable;
                } else {
                    observableInt4 = null;
                }
                updateRegistration(5, observableInt4);
                if (observableInt4 != null) {
                    leftTextVisible = observableInt4.get();
                } else {
                    leftTextVisible = 0;
                }
            } else {
                leftTextVisible = 0;
            }
        } else {
            leftTextVisible = 0;
            rightIconVisible = 0;
            rightTextVisible = 0;
            rightTextValue = null;
            titleTextValue = null;
            leftIconVisible = 0;
            rightIconOnClick = null;
            rightTextOnClick = null;
            leftIconCommand = null;
        }
        if ((dirtyFlags & 196) != 0) {
            this.leftIcon.setVisibility(leftIconVisible);
        }
        if ((dirtyFlags & 192) != 0) {
            ViewAdapter.onClickCommand(this.leftIcon, leftIconCommand, false);
            ViewAdapter.onClickCommand(this.rightIcon, rightIconOnClick, false);
            // The text view in slot 2 shares the left icon's command, so tapping either one runs
            // the same action.
            ViewAdapter.onClickCommand(this.mboundView2, leftIconCommand, false);
            ViewAdapter.onClickCommand(this.rightText, rightTextOnClick, false);
        }
        if ((dirtyFlags & 193) != 0) {
            this.rightIcon.setVisibility(rightIconVisible);
        }
        // Bit 32 drives the visibility of the slot 2 text view.
        if ((224 & dirtyFlags) != 0) {
            this.mboundView2.setVisibility(leftTextVisible);
        }
        if ((208 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.rightText, rightTextValue);
        }
        if ((194 & dirtyFlags) != 0) {
            this.rightText.setVisibility(rightTextVisible);
        }
        if ((dirtyFlags & 200) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, titleTextValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // With no include, only this binding's own bits count.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
