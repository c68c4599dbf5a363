/*
 * Binds a device screen layout to a DeviceViewModel: a linear root holding text views, a bind
 * button, a version view and an included toolbar binding. Changes arrive through setViewModel or
 * through registered observables, whose onFieldChange handlers OR a bit into mDirtyFlags and
 * request a rebind. executeBindings then snapshots and clears those bits, re-reads only the
 * affected observables and pushes values and click commands into the views. Two text views also
 * write user edits back to the view model's version fields through inverse listeners. The included
 * toolbar is invalidated with this binding, given the same view model and executed at the end of
 * every pass.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.ui.device.DeviceViewModel;

public class DeviceBinding extends DeviceBindingBase {
    /**
     * Describes the single include: the toolbar layout in slot 7 nested in the root at slot 0. The
     * static block below fills it in before any constructor can run.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Null, so no view is looked up by id; mapBindings finds every slot from the layout's tags and
     * the include table.
     */
    @Nullable
    private static final SparseIntArray viewIdMap;
    // Writes text edited in mboundView3 back to the view model's current version
    private InverseBindingListener mboundView3TextListener = new InverseBindingListener() {
        // Runs when the text of mboundView3 changes. With no view model or no currentVersion field
        // the edit is dropped. Setting the field notifies its observers, which marks bit 16 here
        // and leads to another setText pass for this view.
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(DeviceBinding.this.mboundView3);
            DeviceViewModel deviceViewModel = viewModel;
            boolean hasBinding = false;
            if (deviceViewModel != null) {
                hasBinding = true;
            }
            if (hasBinding) {
                ObservableField<String> observableField = deviceViewModel.currentVersion;
                boolean hasBinding2 = observableField != null;
                if (hasBinding2) {
                    observableField.set(textString);
                }
            }
        }
    };
    // Writes text edited in mboundView4 back to the view model's latest version
    private InverseBindingListener mboundView4TextListener = new InverseBindingListener() {
        // Same as the listener above but for mboundView4, writing into latestVersion, whose change
        // marks bit 2.
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(DeviceBinding.this.mboundView4);
            DeviceViewModel deviceViewModel = viewModel;
            boolean hasBinding = false;
            if (deviceViewModel != null) {
                hasBinding = true;
            }
            if (hasBinding) {
                ObservableField<String> observableField = deviceViewModel.latestVersion;
                boolean hasBinding2 = observableField != null;
                if (hasBinding2) {
                    observableField.set(textString);
                }
            }
        }
    };
    /**
     * Pending-update bits: 1 bottomVisibility, 2 latestVersion, 4 include, 8 statusColor, 16
     * currentVersion, 32 bindText, 64 title, 128 activeStatus, 256 view model replaced, 512 full
     * invalidation. It starts as all ones until the constructor's invalidateAll overwrites it with
     * 512.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;

    /**
     * Maps the root into 8 binding slots and hands the array to the private constructor.
     */
    public DeviceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    static {
        // The 8 must match the slot count passed to mapBindings; the toolbar include sits in slot
        // 7 under root slot 0.
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        includedLayouts.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{7}, new int[]{R.layout.layout_toolbar});
        viewIdMap = null;
    }

    private DeviceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 6 the button, 7 the toolbar include, 5 the version text view. The third argument
        // 8 is the number of local observable ids that onFieldChange handles.
        super(bindingComponent, root, 8, (Button) bindings[6], (LayoutToolbarBinding) bindings[7], (TextView) bindings[5]);
        this.btnBind.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.version.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it the views stay empty until some observable
        // changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: bit 512 alone drives every section of executeBindings,
            // because each of its masks contains 768, which is 256 plus 512.
            this.mDirtyFlags = 512;
        }
        // The include is invalidated as well, so the toolbar also rebinds completely.
        this.include.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids are the ones passed to updateRegistration in executeBindings, with id 2 routed
        // to the toolbar include. Any other id is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsShowUpdate((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModelLatestVersion((ObservableField) object, fieldId);
            case 2:
                return onChangeInclude((LayoutToolbarBinding) object, fieldId);
            case 3:
                return onChangeViewModelDevStateColor((ObservableField) object, fieldId);
            case 4:
                return onChangeViewModelCurVersion((ObservableField) object, fieldId);
            case 5:
                return onChangeViewModelBtnBind((ObservableField) object, fieldId);
            case 6:
                return onChangeViewModelDevName((ObservableField) object, fieldId);
            case 7:
                return onChangeViewModelDevState((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each handler below accepts only fieldId 0, the whole-value change an observable reports. It
     * sets its own dirty bit and returns true so a rebind is requested; any other fieldId returns
     * false and triggers nothing.
     */
    private boolean onChangeViewModelIsShowUpdate(ObservableInt viewModelIsShowUpdate, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Bit 2, read back under mask 770.
     */
    private boolean onChangeViewModelLatestVersion(ObservableField<String> viewModelLatestVersion, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeInclude(LayoutToolbarBinding Include, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Bit 8, read back under mask 776.
     */
    private boolean onChangeViewModelDevStateColor(ObservableField<Integer> viewModelDevStateColor, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeViewModelCurVersion(ObservableField<String> viewModelCurVersion, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeViewModelBtnBind(ObservableField<String> viewModelBtnBind, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeViewModelDevName(ObservableField<String> viewModelDevName, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeViewModelDevState(ObservableField<String> viewModelDevState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable is handled; any other id returns false so the caller knows
        // it was not applied.
        if (BR.viewModel != variableId) {
            return false;
        }
        // A variable of another type fails this cast with ClassCastException.
        setViewModel((DeviceViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable DeviceViewModel viewModel) {
        // Bit 256 makes every section re-read, re-register its observable and rebind the click
        // commands.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock: a change that arrives during binding sets a fresh bit
        // and is handled on the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DeviceViewModel viewModel = this.viewModel;
        int isShowUpdate;
        String latestVersion;
        int devStateColor;
        BindingCommand devStateClick;
        BindingCommand nextClick;
        BindingCommand btnBindClick;
        String curVersion;
        String btnBindText;
        String devName;
        String devState;
        // 1019 is every bit except 4, so when only the include changed (flags 4) nothing is read
        // and all locals fall back to null or 0. Each inner mask is 768 plus one observable bit,
        // e.g. 770 = 512+256+2. A replaced view model therefore re-reads everything, while a lone
        // latestVersion change (flags 2) reads only that field.
        if ((1019 & dirtyFlags) != 0) {
            if ((dirtyFlags & 769) != 0) {
                ObservableInt observableInt;
                if (viewModel != null) {
                    observableInt = viewModel.bottomVisibility;
                } else {
                    observableInt = null;
                }
                // Registering under id 0 routes later changes of bottomVisibility to
                // onFieldChange(0, ...). With no view model, null is registered, which drops any
                // earlier observable.
                updateRegistration(0, observableInt);
                if (observableInt != null) {
                    // Passed straight to setVisibility below, so the value must be a View
                    // visibility constant; with no view model it is 0, which is View.VISIBLE.
                    isShowUpdate = observableInt.get();
                } else {
                    isShowUpdate = 0;
                }
            } else {
                isShowUpdate = 0;
            }
            if ((dirtyFlags & 770) != 0) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.latestVersion;
                } else {
                    observableField = null;
                }
                updateRegistration(1, observableField);
                if (observableField != null) {
                    latestVersion = observableField.get();
                } else {
                    latestVersion = null;
                }
            } else {
                latestVersion = null;
            }
            if ((dirtyFlags & 776) != 0) {
                ObservableField<Integer> observableField2;
                if (viewModel != null) {
                    observableField2 = viewModel.statusColor;
                } else {
                    observableField2 = null;
                }
                updateRegistration(3, observableField2);
                // safeUnbox turns a null Integer into 0, so a missing colour becomes colour int 0,
                // which is fully transparent.
                devStateColor = ViewDataBinding.safeUnbox(observableField2 != null ? observableField2.get() : null);
            } else {
                devStateColor = 0;
            }
            // The commands are plain fields, not observables. They are re-read only when the view
            // model is replaced or everything is invalidated, and they are all null when the view
            // model is null.
            if ((dirtyFlags & 768) != 0 && viewModel != null) {
                devStateClick = viewModel.licenseCommand;
                nextClick = viewModel.upgradeCommand;
                btnBindClick = viewModel.toggleBindCommand;
            } else {
                btnBindClick = null;
                devStateClick = null;
                nextClick = null;
            }
            if ((dirtyFlags & 784) != 0) {
                ObservableField<String> observableField3;
                if (viewModel != null) {
                    observableField3 = viewModel.currentVersion;
                } else {
                    observableField3 = null;
                }
                updateRegistration(4, observableField3);
                if (observableField3 != null) {
                    curVersion = observableField3.get();
                } else {
                    curVersion = null;
                }
            } else {
                curVersion = null;
            }
            if ((dirtyFlags & 800) != 0) {
                ObservableField<String> observableField4;
                if (viewModel != null) {
                    observableField4 = viewModel.bindText;
                } else {
                    observableField4 = null;
                }
                updateRegistration(5, observableField4);
                if (observableField4 != null) {
                    btnBindText = observableField4.get();
                } else {
                    btnBindText = null;
                }
            } else {
                btnBindText = null;
            }
            if ((dirtyFlags & 832) != 0) {
                ObservableField<String> observableField5;
                if (viewModel != null) {
                    observableField5 = viewModel.title;
                } else {
                    observableField5 = null;
                }
                updateRegistration(6, observableField5);
                if (observableField5 != null) {
                    devName = observableField5.get();
                } else {
                    devName = null;
                }
            } else {
                devName = null;
            }
            if ((dirtyFlags & 896) != 0) {
                ObservableField<String> observableField6;
                if (viewModel != null) {
                    observableField6 = viewModel.activeStatus;
                } else {
                    observableField6 = null;
                }
                updateRegistration(7, observableField6);
                if (observableField6 != null) {
                    devState = observableField6.get();
                } else {
                    devState = null;
                }
            } else {
                devState = null;
            }
        } else {
            btnBindText = null;
            devName = null;
            isShowUpdate = 0;
            devStateColor = 0;
            curVersion = null;
            devState = null;
            btnBindClick = null;
            latestVersion = null;
            devStateClick = null;
            nextClick = null;
        }
        // Each view is written only when its bit was dirty, so untouched views keep their current
        // state.
        if ((dirtyFlags & 800) != 0) {
            TextViewBindingAdapter.setText(this.btnBind, btnBindText);
        }
        if ((dirtyFlags & 768) != 0) {
            ViewAdapter.onClickCommand(this.btnBind, btnBindClick, false);
            // The toolbar receives this same view model, which it takes as its ToolbarViewModel.
            this.include.setToolbarViewModel(viewModel);
            ViewAdapter.onClickCommand(this.mboundView2, devStateClick, false);
            ViewAdapter.onClickCommand(this.version, nextClick, false);
        }
        if ((dirtyFlags & 832) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, devName);
        }
        if ((dirtyFlags & 896) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, devState);
        }
        if ((dirtyFlags & 776) != 0) {
            this.mboundView2.setTextColor(devStateColor);
        }
        if ((dirtyFlags & 784) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, curVersion);
        }
        if ((dirtyFlags & 512) != 0) {
            // The watchers are attached only on full invalidation. A later setViewModel does not
            // re-attach them, and none is needed, because the listeners read viewModel when they
            // fire.
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, this.mboundView3TextListener);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, null, this.mboundView4TextListener);
        }
        if ((dirtyFlags & 770) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, latestVersion);
        }
        if ((dirtyFlags & 769) != 0) {
            this.version.setVisibility(isShowUpdate);
        }
        // Runs on every pass, so the toolbar's own pending changes are applied even when none of
        // this binding's bits were set.
        ViewDataBinding.executeBindingsOn(this.include);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any bit is set here or the included toolbar has work of its own.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.include.hasPendingBindings()) {
            return true;
        }
        return false;
    }
}
