/*
 * Fills a scrolling week-summary page from a WeekItemViewModel and pushes edits back.
 * executeBindings registers five observable fields as local fields 0 to 4. A change reaches
 * onFieldChange, which ORs a dirty bit, and the base class then schedules executeBindings. That
 * pass snapshots and clears the bits, re-reads only the values whose masks match, and sets the
 * texts. Inverse listeners, attached on the full-invalidation pass, read a view's text when it
 * changes and store it in a model field or in the current VoiceDetailBean. The charts and other
 * id-only views are only handed to WeekChartBinding.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binds a WeekItemViewModel to a scroll layout of twelve text-bearing views, with two-way
 * write-back for ten of them. Dirty bits: 0x1 rangeText, 0x2 snoreCount, 0x4 mDay, 0x8 gradeWithAvg, 0x10
 * voiceDetail, 0x20 view model replaced, 0x40 full invalidation.
 */
public class WeekChartBindingImpl extends WeekChartBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have ids but no bindings. They land in slots 12 to 16 and are handed to the
        // superclass, so there are no includes.
        sViewsWithIds = new android.util.SparseIntArray();
        // These numbers are slots in the array mapBindings returns. The private constructor casts
        // slot 12 to PieChart, 13 and 16 to TextView, 14 to LinearLayout and 15 to BarChart, so a
        // change here must be matched there or the cast fails.
        sViewsWithIds.put(com.nicenite.app.R.id.week_sore_chart, 12);
        sViewsWithIds.put(com.nicenite.app.R.id.tv_voice_report, 13);
        sViewsWithIds.put(com.nicenite.app.R.id.ll_voice_intervene, 14);
        sViewsWithIds.put(com.nicenite.app.R.id.week_chart, 15);
        sViewsWithIds.put(com.nicenite.app.R.id.tv_detail, 16);
    }
    /**
     * Slot 0. Its tag is cleared like the others.
     */
    @NonNull
    private final android.widget.ScrollView scrollRoot;
    @NonNull
    private final android.widget.TextView timeView;
    @NonNull
    private final android.widget.TextView maxDbView;
    @NonNull
    private final android.widget.TextView minDbView;
    @NonNull
    private final android.widget.TextView dayView;
    @NonNull
    private final android.widget.TextView gradeView;
    @NonNull
    private final android.widget.TextView snoreCountView;
    @NonNull
    private final android.widget.TextView stopSnoreView;
    @NonNull
    private final android.widget.TextView snoreView;
    @NonNull
    private final android.widget.TextView snoringTimesView;
    @NonNull
    private final android.widget.TextView stopSnoreTimesView;
    @NonNull
    private final android.widget.TextView avgDbView;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener maxDbListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.voiceDetail.maxDB
            //         is viewModel.voiceDetail.get().setMaxDB(text)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(maxDbView);
            // viewModel
            com.ry.nicenite.ui.viewpager.vm.WeekItemViewModel viewModel = mViewModel;
            // viewModel.voiceDetail
            android.databinding.ObservableField<com.ry.nicenite.entity.VoiceDetailBean> voiceDetail = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.voiceDetail != null
            boolean voiceDetailJavaLangObjectNull = false;
            // viewModel.voiceDetail.get()
            com.ry.nicenite.entity.VoiceDetailBean voiceDetailGet = null;
            // viewModel.voiceDetail.get() != null
            boolean voiceDetailGetJavaLangObjectNull = false;



            // Every link in the chain is checked first, so an edit arriving before a view model is
            // bound is ignored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                voiceDetail = viewModel.voiceDetail;

                voiceDetailJavaLangObjectNull = (voiceDetail) != (null);
                if (voiceDetailJavaLangObjectNull) {




                    // get() is read at event time, so after voiceDetail.set swaps beans the next
                    // edit lands in the new bean, not the old one.
                    voiceDetailGet = voiceDetail.get();

                    voiceDetailGetJavaLangObjectNull = (voiceDetailGet) != (null);
                    if (voiceDetailGetJavaLangObjectNull) {



                        // The raw text is stored as is, empty string included. Nothing is parsed
                        // here, so whatever the view holds becomes the bean's maxDB.
                        voiceDetailGet.setMaxDB(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Same write-back as maxDbListener, for minDbView and setMinDB.
     */
    private android.databinding.InverseBindingListener minDbListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.voiceDetail.minDB
            //         is viewModel.voiceDetail.get().setMinDB(text)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(minDbView);
            // viewModel
            com.ry.nicenite.ui.viewpager.vm.WeekItemViewModel viewModel = mViewModel;
            // viewModel.voiceDetail
            android.databinding.ObservableField<com.ry.nicenite.entity.VoiceDetailBean> voiceDetail = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.voiceDetail != null
            boolean voiceDetailJavaLangObjectNull = false;
            // viewModel.voiceDetail.get()
            com.ry.nicenite.entity.VoiceDetailBean voiceDetailGet = null;
            // viewModel.voiceDetail.get() != null
            boolean voiceDetailGetJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                voiceDetail = viewModel.voiceDetail;

                voiceDetailJavaLangObjectNull = (voiceDetail) != (null);
                if (voiceDetailJavaLangObjectNull) {




                    voiceDetailGet = voiceDetail.get();

                    voiceDetailGetJavaLangObjectNull = (voiceDetailGet) != (null);
                    // Same three-link guard as maxDbListener: with any link null, the edit is
                    // dropped without error.
                    if (voiceDetailGetJavaLangObjectNull) {



                        voiceDetailGet.setMinDB(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Writes dayView's text into mDay through set(). Because mDay is observed as field 2, this marks
     * 0x4 and schedules a rebind of dayView.
     */
    private android.databinding.InverseBindingListener dayListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mDay
            //         is viewModel.mDay.set(text)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(dayView);
            // viewModel.mDay
            android.databinding.ObservableField viewModelMDay = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            me.goldze.mvvmhabit.base.ItemViewModel viewModel = mViewModel;
            // viewModel.mDay != null
            boolean viewModelMDayJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMDay = viewModel.mDay;

                viewModelMDayJavaLangObjectNull = (viewModelMDay) != (null);
                if (viewModelMDayJavaLangObjectNull) {




                    // Example: mDay holds "Mon" and the view is set to "Mon" for the first time.
                    // The watcher stores a new String with that content, and ObservableField.set
                    // sees a different reference and notifies. The rebind sets the same content
                    // again, TextViewBindingAdapter.setText skips unchanged text, the watcher
                    // stays quiet, and the round trip ends.
                    viewModel.mDay.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes gradeView's text into gradeWithAvg through set(), which marks 0x8 and rebinds gradeView.
     */
    private android.databinding.InverseBindingListener gradeListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.gradeWithAvg
            //         is viewModel.gradeWithAvg.set(text)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(gradeView);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.gradeWithAvg
            android.databinding.ObservableField viewModelGradeWithAvg = null;
            // viewModel.gradeWithAvg != null
            boolean viewModelGradeWithAvgJavaLangObjectNull = false;
            // viewModel
            me.goldze.mvvmhabit.base.ItemViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGradeWithAvg = viewModel.gradeWithAvg;

                viewModelGradeWithAvgJavaLangObjectNull = (viewModelGradeWithAvg) != (null);
                if (viewModelGradeWithAvgJavaLangObjectNull) {




                    // Same round trip as dayListener: the write marks 0x8, the rebind finds
                    // gradeView already showing this text and stops.
                    viewModel.gradeWithAvg.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes into snoreCount. executeBindings shows snoreCount in both snoreCountView and snoreView,
     * so an edit here reaches both views after the rebind.
     */
    private android.databinding.InverseBindingListener snoreCountListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.snoreCount
            //         is viewModel.snoreCount.set(text)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(snoreCountView);
            // viewModel.snoreCount
            android.databinding.ObservableField viewModelSnoreCount = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            me.goldze.mvvmhabit.base.ItemViewModel viewModel = mViewModel;
            // viewModel.snoreCount != null
            boolean viewModelSnoreCountJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSnoreCount = viewModel.snoreCount;

                viewModelSnoreCountJavaLangObjectNull = (viewModelSnoreCount) != (null);
                if (viewModelSnoreCountJavaLangObjectNull) {




                    // Example: the user makes snoreCountView read "5". snoreCount.set marks 0x2.
                    // The rebind writes "5" to both views, and snoreView's text changes, so
                    // snoreTimeListener stores "5" again as a new String. That marks 0x2 once
                    // more. The next pass finds both views unchanged and stops.
                    viewModel.snoreCount.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes through setStopSnoreTimes, which is the same bean property stopSnoreTimesListener
     * writes.
     */
    private android.databinding.InverseBindingListener stopSnoreListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.voiceDetail.stopSnoreTimes
            //         is viewModel.voiceDetail.get().setStopSnoreTimes(text)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(stopSnoreView);
            // viewModel.voiceDetail
            android.databinding.ObservableField<com.ry.nicenite.entity.VoiceDetailBean> voiceDetail = null;
            // viewModel.voiceDetail != null
            boolean voiceDetailJavaLangObjectNull = false;
            // viewModel
            com.ry.nicenite.ui.viewpager.vm.WeekItemViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.voiceDetail.get()
            com.ry.nicenite.entity.VoiceDetailBean voiceDetailGet = null;
            // viewModel.voiceDetail.get() != null
            boolean voiceDetailGetJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                voiceDetail = viewModel.voiceDetail;

                voiceDetailJavaLangObjectNull = (voiceDetail) != (null);
                if (voiceDetailJavaLangObjectNull) {




                    voiceDetailGet = voiceDetail.get();

                    voiceDetailGetJavaLangObjectNull = (voiceDetailGet) != (null);
                    if (voiceDetailGetJavaLangObjectNull) {




                        // The bean's setter does not mark any dirty bit here, so
                        // stopSnoreTimesView keeps its old text until a pass with 0x10, 0x20 or
                        // 0x40 re-reads the bean.
                        voiceDetailGet.setStopSnoreTimes(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Also writes into snoreCount, so snoreView and snoreCountView feed the same value.
     */
    private android.databinding.InverseBindingListener snoreTimeListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.snoreCount
            //         is viewModel.snoreCount.set(text)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(snoreView);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.snoreCount != null
            boolean viewModelSnoreCountJavaLangObjectNull = false;
            // viewModel.snoreCount
            android.databinding.ObservableField viewModelSnoreCount = null;
            // viewModel
            me.goldze.mvvmhabit.base.ItemViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSnoreCount = viewModel.snoreCount;

                viewModelSnoreCountJavaLangObjectNull = (viewModelSnoreCount) != (null);
                if (viewModelSnoreCountJavaLangObjectNull) {




                    // Reads snoreView, not snoreCountView, so whichever of the two views changed
                    // last decides snoreCount's value.
                    viewModel.snoreCount.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as maxDbListener, for snoringTimesView and setSnoringTimes.
     */
    private android.databinding.InverseBindingListener snoringTimesListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.voiceDetail.snoringTimes
            //         is viewModel.voiceDetail.get().setSnoringTimes(text)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(snoringTimesView);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.ry.nicenite.ui.viewpager.vm.WeekItemViewModel viewModel = mViewModel;
            // viewModel.voiceDetail
            android.databinding.ObservableField<com.ry.nicenite.entity.VoiceDetailBean> voiceDetail = null;
            // viewModel.voiceDetail.get() != null
            boolean voiceDetailGetJavaLangObjectNull = false;
            // viewModel.voiceDetail != null
            boolean voiceDetailJavaLangObjectNull = false;
            // viewModel.voiceDetail.get()
            com.ry.nicenite.entity.VoiceDetailBean voiceDetailGet = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                voiceDetail = viewModel.voiceDetail;

                voiceDetailJavaLangObjectNull = (voiceDetail) != (null);
                if (voiceDetailJavaLangObjectNull) {




                    voiceDetailGet = voiceDetail.get();

                    voiceDetailGetJavaLangObjectNull = (voiceDetailGet) != (null);
                    if (voiceDetailGetJavaLangObjectNull) {




                        // Goes through the same voiceDetail.get() lookup at event time as the
                        // other bean listeners.
                        voiceDetailGet.setSnoringTimes(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Writes the same property as stopSnoreListener. Whichever view changes last wins.
     */
    private android.databinding.InverseBindingListener stopSnoreTimesListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.voiceDetail.stopSnoreTimes
            //         is viewModel.voiceDetail.get().setStopSnoreTimes(text)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(stopSnoreTimesView);
            // viewModel
            com.ry.nicenite.ui.viewpager.vm.WeekItemViewModel viewModel = mViewModel;
            // viewModel.voiceDetail
            android.databinding.ObservableField<com.ry.nicenite.entity.VoiceDetailBean> voiceDetail = null;
            // viewModel.voiceDetail != null
            boolean voiceDetailJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.voiceDetail.get() != null
            boolean voiceDetailGetJavaLangObjectNull = false;
            // viewModel.voiceDetail.get()
            com.ry.nicenite.entity.VoiceDetailBean voiceDetailGet = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                voiceDetail = viewModel.voiceDetail;

                voiceDetailJavaLangObjectNull = (voiceDetail) != (null);
                if (voiceDetailJavaLangObjectNull) {




                    voiceDetailGet = voiceDetail.get();

                    voiceDetailGetJavaLangObjectNull = (voiceDetailGet) != (null);
                    if (voiceDetailGetJavaLangObjectNull) {




                        // After this write, stopSnoreView still shows its previous text; both
                        // views agree again only after a pass that re-reads the bean.
                        voiceDetailGet.setStopSnoreTimes(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Same write-back as maxDbListener, for avgDbView and setAvgDB.
     */
    private android.databinding.InverseBindingListener avgDbListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.voiceDetail.avgDB
            //         is viewModel.voiceDetail.get().setAvgDB(text)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(avgDbView);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.voiceDetail != null
            boolean voiceDetailJavaLangObjectNull = false;
            // viewModel
            com.ry.nicenite.ui.viewpager.vm.WeekItemViewModel viewModel = mViewModel;
            // viewModel.voiceDetail
            android.databinding.ObservableField<com.ry.nicenite.entity.VoiceDetailBean> voiceDetail = null;
            // viewModel.voiceDetail.get()
            com.ry.nicenite.entity.VoiceDetailBean voiceDetailGet = null;
            // viewModel.voiceDetail.get() != null
            boolean voiceDetailGetJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                voiceDetail = viewModel.voiceDetail;

                voiceDetailJavaLangObjectNull = (voiceDetail) != (null);
                if (voiceDetailJavaLangObjectNull) {




                    voiceDetailGet = voiceDetail.get();

                    voiceDetailGetJavaLangObjectNull = (voiceDetailGet) != (null);
                    if (voiceDetailGetJavaLangObjectNull) {




                        // avgDB, like the other four bean strings, is read back only under the
                        // 0x70 mask.
                        voiceDetailGet.setAvgDB(callbackArg_0);
                    }
                }
            }
        }
    };

    // runtime flags
    private long dirtyFlags = -1;

    public WeekChartBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: 0 to 11 are bound views, and 12 to 16 are the id-only views from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private WeekChartBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields. It must equal the ids 0 to 4 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (com.github.mikephil.charting.charts.BarChart) bindings[15]
            , (com.github.mikephil.charting.charts.PieChart) bindings[12]
            );
        // Slots 0 to 11 are cast to the view types the fields declare; a layout whose slot holds
        // another type fails here with a ClassCastException.
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.timeView = (android.widget.TextView) bindings[1];
        this.timeView.setTag(null);
        this.maxDbView = (android.widget.TextView) bindings[10];
        this.maxDbView.setTag(null);
        this.minDbView = (android.widget.TextView) bindings[11];
        this.minDbView.setTag(null);
        this.dayView = (android.widget.TextView) bindings[2];
        this.dayView.setTag(null);
        this.gradeView = (android.widget.TextView) bindings[3];
        this.gradeView.setTag(null);
        this.snoreCountView = (android.widget.TextView) bindings[4];
        this.snoreCountView.setTag(null);
        this.stopSnoreView = (android.widget.TextView) bindings[5];
        this.stopSnoreView.setTag(null);
        this.snoreView = (android.widget.TextView) bindings[6];
        this.snoreView.setTag(null);
        this.snoringTimesView = (android.widget.TextView) bindings[7];
        this.snoringTimesView.setTag(null);
        this.stopSnoreTimesView = (android.widget.TextView) bindings[8];
        this.stopSnoreTimesView.setTag(null);
        this.avgDbView = (android.widget.TextView) bindings[9];
        this.avgDbView.setTag(null);
        // setRootTag comes after all the setTag(null) calls, so none of them can clear the tag it
        // puts on root.
        setRootTag(root);
        // Replaces the initial -1 with 0x40 and schedules the first pass, which reads the model,
        // if one is already set, and attaches the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the only bit that makes executeBindings attach the text watchers. It
                // also lies inside every read mask (0x61, 0x62, 0x64, 0x68, 0x60, 0x70), so every
                // value is re-read.
                dirtyFlags = 0x40L;
        }
        // Called outside the lock; it only schedules the pass, which takes the lock itself when it
        // reads the flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit, including the initial -1, counts. sIncludes is null, so there are no child
            // bindings whose pending state would need to be checked too.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false, so generic callers can tell
        // the value was not applied. A value of another type fails at the cast.
        if (com.nicenite.app.BR.viewModel == variableId) {
            setViewModel((com.ry.nicenite.ui.viewpager.vm.WeekItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ry.nicenite.ui.viewpager.vm.WeekItemViewModel viewModel) {
        // Stored first, so the pass scheduled below reads the new model when it runs.
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x20 is in every read mask but not in 0x40, so a new view model re-reads all fields
            // without re-attaching watchers. The listeners read mViewModel at event time, so they
            // follow the new model anyway.
            dirtyFlags |= 0x20L;
        }
        // ViewDataBinding is observable, so anything watching this binding's viewModel property
        // learns of the swap.
        notifyPropertyChanged(com.nicenite.app.BR.viewModel);
        // The pass reads mViewModel only when it runs, so several calls before it coalesce into
        // one rebind with the last model set.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the updateRegistration calls: 0 rangeText, 1 snoreCount, 2 mDay, 3 gradeWithAvg, 4
        // voiceDetail.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSnoreCount((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMDay((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelGradeWithAvg((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelVoiceDetailBean((android.databinding.ObservableField<com.ry.nicenite.entity.VoiceDetailBean>) object, fieldId);
        }
        // An id outside 0 to 4 returns false. The change is then not consumed, and no rebind is
        // requested.
        return false;
    }
    private boolean onChangeViewModelTime(android.databinding.ObservableField<java.lang.String> ViewModelTime, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is what ObservableField.set reports for a whole-value change. Other ids
            // are ignored and return false.
            case com.nicenite.app.BR._all: {
                synchronized(this) {
                        // OR keeps bits already set. Example: rangeText.set and then mDay.set
                        // before the pass leave 0x5, and one pass refreshes both timeView and
                        // dayView.
                        dirtyFlags |= 0x1L;
                }
                // Returning true is what makes the base class request a rebind for this change.
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSnoreCount(android.databinding.ObservableField<java.lang.String> ViewModelSnoreCount, int fieldId) {
        switch (fieldId) {
            case com.nicenite.app.BR._all: {
                synchronized(this) {
                        // 0x2 drives two views, snoreCountView and snoreView, through one read.
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMDay(android.databinding.ObservableField<java.lang.String> ViewModelMDay, int fieldId) {
        switch (fieldId) {
            case com.nicenite.app.BR._all: {
                synchronized(this) {
                        // 0x4 selects only the mDay read and the dayView write.
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelGradeWithAvg(android.databinding.ObservableField<java.lang.String> ViewModelGradeWithAvg, int fieldId) {
        switch (fieldId) {
            case com.nicenite.app.BR._all: {
                synchronized(this) {
                        // 0x8 selects only the gradeWithAvg read and the gradeView write.
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * This fires only when voiceDetail.set replaces the bean. Setters called on the bean itself,
     * including those from the inverse listeners, do not reach here.
     */
    private boolean onChangeViewModelVoiceDetailBean(android.databinding.ObservableField<com.ry.nicenite.entity.VoiceDetailBean> ViewModelVoiceDetailBean, int fieldId) {
        switch (fieldId) {
            case com.nicenite.app.BR._all: {
                synchronized(this) {
                        // 0x10 alone selects the five bean reads and the six bean-backed writes,
                        // and nothing else.
                        dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so changes made during this pass
        // schedule another one instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelVoiceDetailBeanAvgDB = null;
        java.lang.String viewModelVoiceDetailBeanStopSnoreTimes = null;
        com.ry.nicenite.entity.VoiceDetailBean viewModelVoiceDetailBeanGet = null;
        java.lang.String viewModelTimeGet = null;
        android.databinding.ObservableField<com.ry.nicenite.entity.VoiceDetailBean> viewModelVoiceDetail = null;
        // mViewModel is read once into a local, so the whole pass works on one model. A
        // setViewModel during the pass sets 0x20 again and gets its own pass.
        com.ry.nicenite.ui.viewpager.vm.WeekItemViewModel viewModel = mViewModel;
        java.lang.String viewModelVoiceDetailBeanSnoringTimes = null;
        java.lang.String viewModelVoiceDetailBeanMaxDB = null;
        android.databinding.ObservableField<java.lang.String> viewModelGradeWithAvg = null;
        BindingCommand viewModelClickCommand = null;
        java.lang.String viewModelVoiceDetailBeanMinDB = null;
        android.databinding.ObservableField<java.lang.String> viewModelSnoreCount = null;
        java.lang.String viewModelMDayGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelRangeText = null;
        java.lang.String viewModelGradeWithAvgGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelMDay = null;
        java.lang.String viewModelSnoreCountGet = null;

        // 0x7f covers all seven bits. With no dirty bits, every read is skipped.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Example: rangeText.set(...) leaves flags at 0x1. 0x1 & 0x61 is nonzero, so
            // timeView's text is re-read. 0x1 & 0x70 is zero, so the bean-backed views are
            // untouched.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.rangeText
                        viewModelRangeText = viewModel.rangeText;
                    }
                    // Registration runs before the null check. A null field drops the old
                    // listener, and a replaced view model moves the listener to the new field
                    // object.
                    updateRegistration(0, viewModelRangeText);


                    // If the field or its value is null, viewModelTimeGet stays null and timeView
                    // is set to null, which shows no text.
                    if (viewModelRangeText != null) {
                        // read viewModel.rangeText.get()
                        viewModelTimeGet = viewModelRangeText.get();
                    }
            }
            // Example: snoreCount.set leaves 0x2. 0x2 & 0x62 is nonzero, so this read runs, while
            // 0x2 & 0x61 and 0x2 & 0x70 are zero and those reads are skipped.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.snoreCount
                        viewModelSnoreCount = viewModel.snoreCount;
                    }
                    updateRegistration(1, viewModelSnoreCount);


                    if (viewModelSnoreCount != null) {
                        // read viewModel.snoreCount.get()
                        viewModelSnoreCountGet = viewModelSnoreCount.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mDay
                        viewModelMDay = viewModel.mDay;
                    }
                    updateRegistration(2, viewModelMDay);


                    if (viewModelMDay != null) {
                        // read viewModel.mDay.get()
                        viewModelMDayGet = viewModelMDay.get();
                    }
            }
            // Example: a swapped model leaves 0x20, and 0x20 & 0x68 is nonzero, so gradeWithAvg's
            // registration moves to the new model's field.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.gradeWithAvg
                        viewModelGradeWithAvg = viewModel.gradeWithAvg;
                    }
                    updateRegistration(3, viewModelGradeWithAvg);


                    if (viewModelGradeWithAvg != null) {
                        // read viewModel.gradeWithAvg.get()
                        viewModelGradeWithAvgGet = viewModelGradeWithAvg.get();
                    }
            }
            // clickCommand is a plain field and is never registered. Only a view model swap or
            // invalidateAll re-reads it.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.clickCommand
                        viewModelClickCommand = viewModel.clickCommand;
                    }
            }
            // Example: voiceDetail.set(newBean) leaves 0x10, and 0x10 & 0x70 = 0x10, so all five
            // strings are read from the new bean.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.voiceDetail
                        viewModelVoiceDetail = viewModel.voiceDetail;
                    }
                    updateRegistration(4, viewModelVoiceDetail);


                    // A null field, or a field holding null, leaves all five bean strings null,
                    // which clears those views.
                    if (viewModelVoiceDetail != null) {
                        // read viewModel.voiceDetail.get()
                        viewModelVoiceDetailBeanGet = viewModelVoiceDetail.get();
                    }


                    // The five getters run only here. Values changed on the bean through its
                    // setters show only on a pass carrying 0x10, 0x20 or 0x40.
                    if (viewModelVoiceDetailBeanGet != null) {
                        // read viewModel.voiceDetail.get().maxDB
                        viewModelVoiceDetailBeanMaxDB = viewModelVoiceDetailBeanGet.getMaxDB();
                        // read viewModel.voiceDetail.get().stopSnoreTimes
                        viewModelVoiceDetailBeanStopSnoreTimes = viewModelVoiceDetailBeanGet.getStopSnoreTimes();
                        // read viewModel.voiceDetail.get().avgDB
                        viewModelVoiceDetailBeanAvgDB = viewModelVoiceDetailBeanGet.getAvgDB();
                        // read viewModel.voiceDetail.get().minDB
                        viewModelVoiceDetailBeanMinDB = viewModelVoiceDetailBeanGet.getMinDB();
                        // read viewModel.voiceDetail.get().snoringTimes
                        viewModelVoiceDetailBeanSnoringTimes = viewModelVoiceDetailBeanGet.getSnoringTimes();
                    }
            }
        }
        // Each write below repeats the mask of its read above. A write never uses a local that was
        // skipped, since skipped locals would be null and clear the view.
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, viewModelTimeGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // false turns on the one-second click throttle in ViewAdapter. With a null command,
            // onClickCommand returns early, so the previous listener, if any, stays on timeView.
            ViewAdapter.onClickCommand(this.timeView, viewModelClickCommand, false);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // With the watchers already attached, these writes can fire the bean listeners. The
            // same text then goes back into the bean the view was just read from.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.maxDbView, viewModelVoiceDetailBeanMaxDB);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.minDbView, viewModelVoiceDetailBeanMinDB);
            // stopSnoreView and stopSnoreTimesView both display stopSnoreTimes.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.stopSnoreView, viewModelVoiceDetailBeanStopSnoreTimes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.snoringTimesView, viewModelVoiceDetailBeanSnoringTimes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.stopSnoreTimesView, viewModelVoiceDetailBeanStopSnoreTimes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.avgDbView, viewModelVoiceDetailBeanAvgDB);
        }
        // Watchers are attached only under 0x40, in practice once from the constructor. The
        // listeners are fields that resolve mViewModel when called, so re-attaching is
        // unnecessary. On the first pass, views filled above get their text before the watchers
        // exist. dayView, gradeView, snoreCountView and snoreView are filled below, after their
        // watchers are attached.
        if ((dirtyFlags & 0x40L) != 0) {

            // The three null callbacks leave only the inverse listener on the watcher, which calls
            // it on each text change.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.maxDbView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, maxDbListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.minDbView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, minDbListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dayView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dayListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.gradeView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, gradeListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.snoreCountView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, snoreCountListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.stopSnoreView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, stopSnoreListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.snoreView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, snoreTimeListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.snoringTimesView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, snoringTimesListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.stopSnoreTimesView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, stopSnoreTimesListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.avgDbView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, avgDbListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // On the first pass this write comes after dayListener is attached. A non-null mDay
            // value therefore triggers the one-pass round trip traced at dayListener. A null value
            // on an empty view changes nothing and fires no watcher.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dayView, viewModelMDayGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Like dayView, written after its watcher is attached, so a first non-null value loops
            // back through gradeListener once.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.gradeView, viewModelGradeWithAvgGet);
        }
        // Both views take snoreCount's current value, matching the two listeners that write snoreCount back.
        if ((dirtyFlags & 0x62L) != 0) {

            // Setting both views can fire both snore listeners one after the other, each calling
            // snoreCount.set with text of the same content. The next pass finds the views
            // unchanged and the loop ends there.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.snoreCountView, viewModelSnoreCountGet);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.snoreView, viewModelSnoreCountGet);
        }
    }
}
