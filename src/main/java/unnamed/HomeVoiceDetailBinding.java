/*
 * Binds a home-screen layout to a HomeFragmentViewModel. Six text views show string fields of the
 * VoiceDetailBean held in the model's voiceDetail field, and an image receives the model's
 * showDialogCommand. Two included bindings are driven alongside. Edits to the six text views flow
 * back into the same bean through inverse listeners. A new view model, a voiceDetail change, an
 * include change or a full invalidation each set a bit in mDirtyFlags. executeBindings then reads
 * and clears those bits under the object's lock and updates only the view groups whose mask
 * matches.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.entity.VoiceDetailBean;
import com.ry.nicenite.ui.home.fragment.HomeFragmentViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Supplies the fields declared by HomeFragmentBinding from the mapped view array, and keeps the
 * six voice-detail text views, the click image and the slot-11 include binding itself.
 */
public class HomeVoiceDetailBinding extends HomeFragmentBinding {
    /**
     * Twenty-four slots in all. The array built by mapBindings has indices 0 to 23, and each index
     * is used exactly once by the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(24);
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // The layout included inside the view at slot 1 is bound into slot 10, and the one inside
        // slot 9 goes into slot 11. The constructor casts those two slots to the two include
        // binding types.
        INCLUDES.setIncludes(1, new String[] {"fragment_home_disconnect"}, new int[] {10},
                new int[] {R.layout.fragment_home_disconnect});
        INCLUDES.setIncludes(9, new String[] {"fragment_home_none"}, new int[] {11}, new int[] {R.layout.fragment_home_none});
        // Views found by resource id rather than by tag take slots 12 to 23. The constructor
        // passes them to super in a fixed argument order, so a change here must be matched there.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.home_title, 12);
        VIEW_IDS.put(R.id.home_refreshLayout, 13);
        VIEW_IDS.put(R.id.ll_dev_status, 14);
        VIEW_IDS.put(R.id.home_dev, 15);
        VIEW_IDS.put(R.id.home_pickup, 16);
        VIEW_IDS.put(R.id.home_ele, 17);
        VIEW_IDS.put(R.id.home_receive_snore_data, 18);
        VIEW_IDS.put(R.id.home_upload_snore_data, 19);
        VIEW_IDS.put(R.id.tv_voice_report, 20);
        VIEW_IDS.put(R.id.ll_voice_intervene, 21);
        VIEW_IDS.put(R.id.home_chart, 22);
        VIEW_IDS.put(R.id.tv_detail, 23);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView avgDBView;
    /**
     * Pushes the average text back into the model. It reads the view's current text and calls
     * setAvgDB only when the view model, its voiceDetail field and the bean inside that field are
     * all non-null. If any of them is null, the edit is dropped. The five listeners below repeat
     * this chain with their own view and setter.
     */
    private InverseBindingListener avgDBViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(avgDBView);
            HomeFragmentViewModel viewModel = mViewModel;
            // Despite its name, this flag ends up true when the view model is non-null, and the
            // bean is written only in that case.
            boolean viewModelJavaLangObjectNull = false;
            if ((viewModel) != (null)) {
                viewModelJavaLangObjectNull = true;
            }
            if (viewModelJavaLangObjectNull) {
                ObservableField<VoiceDetailBean> voiceDetail = viewModel.voiceDetail;
                boolean voiceDetailJavaLangObjectNull = false;



                voiceDetailJavaLangObjectNull = (voiceDetail) != (null);
                if (voiceDetailJavaLangObjectNull) {




                    VoiceDetailBean voiceDetailGet = voiceDetail.get();
                    boolean voiceDetailGetJavaLangObjectNull = false;



                    voiceDetailGetJavaLangObjectNull = (voiceDetailGet) != (null);
                    if (voiceDetailGetJavaLangObjectNull) {




                        voiceDetailGet.setAvgDB(((String) (textString)));
                    }
                }
            }
        }
    };
    @NonNull
    private final ImageView clickImage;
    /**
     * Binding of the layout included into slot 11. invalidateAll, executeBindings and
     * hasPendingBindings drive it directly, together with this binding.
     */
    @Nullable
    private final FragmentHomeNoneBinding mboundView11;
    @NonNull
    private final TextView maxDBView;
    /**
     * Same null chain as the average listener, ending in setMaxDB.
     */
    private InverseBindingListener maxDBViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(maxDBView);
            HomeFragmentViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;




            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<VoiceDetailBean> voiceDetail = viewModel.voiceDetail;
                boolean voiceDetailJavaLangObjectNull = false;



                voiceDetailJavaLangObjectNull = (voiceDetail) != (null);
                if (voiceDetailJavaLangObjectNull) {




                    VoiceDetailBean voiceDetailGet = voiceDetail.get();
                    boolean voiceDetailGetJavaLangObjectNull = false;



                    voiceDetailGetJavaLangObjectNull = (voiceDetailGet) != (null);
                    if (voiceDetailGetJavaLangObjectNull) {




                        voiceDetailGet.setMaxDB(((String) (textString)));
                    }
                }
            }
        }
    };
    @NonNull
    private final TextView minDBView;
    /**
     * Same null chain, ending in setMinDB.
     */
    private InverseBindingListener minDBViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(minDBView);
            HomeFragmentViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;




            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<VoiceDetailBean> voiceDetail = viewModel.voiceDetail;
                boolean voiceDetailJavaLangObjectNull = false;



                voiceDetailJavaLangObjectNull = (voiceDetail) != (null);
                if (voiceDetailJavaLangObjectNull) {




                    VoiceDetailBean voiceDetailGet = voiceDetail.get();
                    boolean voiceDetailGetJavaLangObjectNull = false;



                    voiceDetailGetJavaLangObjectNull = (voiceDetailGet) != (null);
                    if (voiceDetailGetJavaLangObjectNull) {




                        voiceDetailGet.setMinDB(((String) (textString)));
                    }
                }
            }
        }
    };
    @NonNull
    private final TextView snoringCountView;
    @NonNull
    private final TextView snoringTimesView;
    @NonNull
    private final TextView stopSnoreTimesView;
    /**
     * Same null chain for the snoring-count view, ending in setSnoringCount.
     */
    private InverseBindingListener snoringCountViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(snoringCountView);
            HomeFragmentViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<VoiceDetailBean> voiceDetail = viewModel.voiceDetail;
                boolean voiceDetailJavaLangObjectNull = false;



                voiceDetailJavaLangObjectNull = (voiceDetail) != (null);
                if (voiceDetailJavaLangObjectNull) {




                    VoiceDetailBean voiceDetailGet = voiceDetail.get();
                    boolean voiceDetailGetJavaLangObjectNull = false;



                    voiceDetailGetJavaLangObjectNull = (voiceDetailGet) != (null);
                    if (voiceDetailGetJavaLangObjectNull) {




                        voiceDetailGet.setSnoringCount(((String) (textString)));
                    }
                }
            }
        }
    };
    /**
     * Same null chain, ending in setSnoringTimes.
     */
    private InverseBindingListener snoringTimesViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(snoringTimesView);
            HomeFragmentViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<VoiceDetailBean> voiceDetail = viewModel.voiceDetail;
                boolean voiceDetailJavaLangObjectNull = false;



                voiceDetailJavaLangObjectNull = (voiceDetail) != (null);
                if (voiceDetailJavaLangObjectNull) {




                    VoiceDetailBean voiceDetailGet = voiceDetail.get();
                    boolean voiceDetailGetJavaLangObjectNull = false;



                    voiceDetailGetJavaLangObjectNull = (voiceDetailGet) != (null);
                    if (voiceDetailGetJavaLangObjectNull) {




                        voiceDetailGet.setSnoringTimes(((String) (textString)));
                    }
                }
            }
        }
    };
    /**
     * Same null chain, ending in setStopSnoreTimes.
     */
    private InverseBindingListener stopSnoreTimesViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(stopSnoreTimesView);
            HomeFragmentViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<VoiceDetailBean> voiceDetail = viewModel.voiceDetail;
                boolean voiceDetailJavaLangObjectNull = false;



                voiceDetailJavaLangObjectNull = (voiceDetail) != (null);
                if (voiceDetailJavaLangObjectNull) {




                    VoiceDetailBean voiceDetailGet = voiceDetail.get();
                    boolean voiceDetailGetJavaLangObjectNull = false;



                    voiceDetailGetJavaLangObjectNull = (voiceDetailGet) != (null);
                    if (voiceDetailGetJavaLangObjectNull) {




                        voiceDetailGet.setStopSnoreTimes(((String) (textString)));
                    }
                }
            }
        }
    };
    /**
     * Pending-work bits: 0x1 is the disconnect include, 0x2 the voiceDetail field, 0x4 a replaced
     * view model, and 0x8 a full invalidation. The initial all-ones value is replaced by exactly
     * 0x8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * Maps the inflated root into the 24-slot array first, because the private constructor needs
     * that array before it can call super.
     */
    public HomeVoiceDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, INCLUDES, VIEW_IDS));
    }
    private HomeVoiceDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable ids that onFieldChange handles, 0 and 1. The
        // argument order must match the superclass constructor, and every slot index comes from
        // the tables above.
        super(bindingComponent, root, 2, (FragmentHomeDisconnectBinding) bindings[10]
            , (LineChart) bindings[22]
            , (ImageView) bindings[15]
            , (ImageView) bindings[17]
            , (ImageView) bindings[16]
            , (ImageView) bindings[18]
            , (SmartRefreshLayout) bindings[13]
            , (RelativeLayout) bindings[12]
            , (ImageView) bindings[19]
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[9]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[21]
            , (TextView) bindings[23]
            , (TextView) bindings[20]
            );
        // Each bound view's tag is cleared once mapping has located it.
        this.emptyView.setTag(null);
        this.includeLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickImage = (ImageView) bindings[2];
        this.clickImage.setTag(null);
        this.snoringCountView = (TextView) bindings[3];
        this.snoringCountView.setTag(null);
        this.snoringTimesView = (TextView) bindings[4];
        this.snoringTimesView.setTag(null);
        this.stopSnoreTimesView = (TextView) bindings[5];
        this.stopSnoreTimesView.setTag(null);
        this.avgDBView = (TextView) bindings[6];
        this.avgDBView.setTag(null);
        this.maxDBView = (TextView) bindings[7];
        this.maxDBView.setTag(null);
        this.minDBView = (TextView) bindings[8];
        this.minDBView.setTag(null);
        this.mboundView11 = (FragmentHomeNoneBinding) bindings[11];
        setContainedBinding(this.mboundView11);

        setRootTag(root);
        // Schedules the first full pass with flag 0x8, which is the only pass that installs the
        // text watchers.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. A change that arrives while the views are
        // being updated then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ry.nicenite.entity.VoiceDetailBean voiceDetailGet = null;
        java.lang.String voiceDetailStopSnoreTimes = null;
        java.lang.String voiceDetailSnoringTimes = null;
        boolean viewModelJavaLangObjectNull = false;
        java.lang.String voiceDetailSnoringCount = null;
        BindingCommand viewModelShowDialogCommand = null;
        java.lang.String voiceDetailMinDB = null;
        boolean voiceDetailJavaLangObjectNull1 = false;
        com.ry.nicenite.ui.home.fragment.HomeFragmentViewModel viewModel = mViewModel;
        java.lang.String voiceDetailMaxDB = null;
        boolean voiceDetailJavaLangObjectNull2 = false;
        java.lang.String voiceDetailAvgDB = null;
        ObservableField<com.ry.nicenite.entity.VoiceDetailBean> voiceDetail = null;

        // The mask 0xe is 0x2 | 0x4 | 0x8. The bean values are read after a field change, a new
        // view model or a full invalidation. A change that sets only 0x1 skips every view update
        // in this method.
        if ((dirtyFlags & 0xeL) != 0) {

            // read viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);

            // The mask 0xc is 0x4 | 0x8. After a field-only change (0x2), the command stays null,
            // but the block below that would apply it is skipped as well.
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModelJavaLangObjectNull) {
                    // read viewModel.showDialogCommand
                    viewModelShowDialogCommand = viewModel.showDialogCommand;
                }
            }

            if (viewModelJavaLangObjectNull) {
                // read viewModel.voiceDetail
                voiceDetail = viewModel.voiceDetail;
            }
            // Registers the voiceDetail field under local id 1, so its later changes reach
            // onFieldChange case 1 and set 0x2. This runs even when the field is null.
            updateRegistration(1, voiceDetail);

            // read viewModel.voiceDetail != null
            voiceDetailJavaLangObjectNull2 = (voiceDetail) != (null);
            if (voiceDetailJavaLangObjectNull2) {
                // read viewModel.voiceDetail.get()
                voiceDetailGet = voiceDetail.get();
            }

            // read viewModel.voiceDetail.get() != null
            voiceDetailJavaLangObjectNull1 = (voiceDetailGet) != (null);
            // If any link in the chain is null, all six strings stay null, so the text views are
            // set to null rather than keeping their old values.
            if (voiceDetailJavaLangObjectNull1) {
                // read viewModel.voiceDetail.stopSnoreTimes
                voiceDetailStopSnoreTimes = voiceDetailGet.getStopSnoreTimes();
                // read viewModel.voiceDetail.snoringTimes
                voiceDetailSnoringTimes = voiceDetailGet.getSnoringTimes();
                // read viewModel.voiceDetail.snoringCount
                voiceDetailSnoringCount = voiceDetailGet.getSnoringCount();
                // read viewModel.voiceDetail.minDB
                voiceDetailMinDB = voiceDetailGet.getMinDB();
                // read viewModel.voiceDetail.maxDB
                voiceDetailMaxDB = voiceDetailGet.getMaxDB();
                // read viewModel.voiceDetail.avgDB
                voiceDetailAvgDB = voiceDetailGet.getAvgDB();
            }
        }
        // Example: after setViewModel the flags are 0x4. Since 0x4 & 0xc is nonzero, the view
        // model and command are rebound here, and 0x4 & 0xe rebinds the texts. Since 0x4 & 0x8 is
        // zero, the watchers are not attached again.
        if ((dirtyFlags & 0xcL) != 0) {
                this.mboundView01.setViewModel(viewModel);
                ViewAdapter.onClickCommand(this.clickImage, viewModelShowDialogCommand, false);
            }
        if ((dirtyFlags & 0xeL) != 0) {
                // On the first pass these texts are written before the watchers below are
                // installed, so the initial fill never reaches the inverse listeners.
                TextViewBindingAdapter.setText(this.snoringCountView, voiceDetailSnoringCount);
                TextViewBindingAdapter.setText(this.snoringTimesView, voiceDetailSnoringTimes);
                TextViewBindingAdapter.setText(this.stopSnoreTimesView, voiceDetailStopSnoreTimes);
                TextViewBindingAdapter.setText(this.avgDBView, voiceDetailAvgDB);
                TextViewBindingAdapter.setText(this.maxDBView, voiceDetailMaxDB);
                TextViewBindingAdapter.setText(this.minDBView, voiceDetailMinDB);
            }
        // Only a full invalidation attaches the watchers. Each listener reads mViewModel when it
        // fires, so a later setViewModel needs no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.snoringCountView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, snoringCountViewandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.snoringTimesView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, snoringTimesViewandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.stopSnoreTimesView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, stopSnoreTimesViewandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.avgDBView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, avgDBViewandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.maxDBView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, maxDBViewandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.minDBView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, minDBViewandroidTextAttrChanged);
        }
        // Both included bindings are executed after this binding's own views on every pass,
        // whether or not any bit was set.
        ViewDataBinding.executeBindingsOn(mboundView01);
        ViewDataBinding.executeBindingsOn(mboundView11);
    }

    /**
     * Reports pending work if this binding has any dirty bit, or if either included binding
     * reports pending work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the flags with 0x8 rather than OR-ing it in. Every mask in executeBindings contains
     * 0x8, so the next pass redoes all views and installs the watchers. The method then
     * invalidates both includes and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        mboundView01.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    /**
     * Only BR.viewModel is accepted. Any other id returns false, so the caller knows nothing was
     * applied, and a value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable  Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.ry.nicenite.ui.home.fragment.HomeFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Handles local id 0. Only a BR._all notification sets 0x1 and returns true; any other field
     * id returns false. Bit 0x1 is outside every mask in executeBindings.
     */
    private boolean onChangeFragmentHomeDisconnect(FragmentHomeDisconnectBinding FragmentHomeDisconnect, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
            return false;
    }
    /**
     * Handles local id 1, the voiceDetail field, the same way with bit 0x2.
     */
    private boolean onChangeViewModelVoiceDetailBean(ObservableField<VoiceDetailBean> ViewModelVoiceDetailBean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
            return false;
    }

    /**
     * Dispatches by the local id given at registration; an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentHomeDisconnect((FragmentHomeDisconnectBinding) object, fieldId);
            case 1 :
                return onChangeViewModelVoiceDetailBean((ObservableField<VoiceDetailBean>) object, fieldId);
        }
        return false;
    }
    /**
     * Stores the model, marks 0x4 and schedules a rebind. The views change on the next
     * executeBindings, not inside this call.
     */
    @Override
    public void setViewModel(@Nullable com.ry.nicenite.ui.home.fragment.HomeFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
}
