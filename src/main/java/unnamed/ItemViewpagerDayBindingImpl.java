/*
 * Keeps a two-way text binding between one DayItemViewModel and the day report layout. Each
 * observable the view model exposes is registered under a local id, and its callback sets one
 * dirty bit. executeBindings copies and clears those bits and re-reads only the parts whose masks
 * match. It re-registers those observables and pushes their values into the views. On a full pass
 * it also attaches ten text watchers. When they fire, they read the current view model and write
 * the view text back into an observable or into the VoiceDetailBean. The bit word is the shared
 * state, and every access to it is synchronized on this.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.entity.VoiceDetailBean;
import com.ry.nicenite.ui.viewpager.vm.DayItemViewModel;

/**
 * Binds a DayItemViewModel to the voice report layout. View model strings are pushed into the
 * fifteen bound views, and text watchers copy edited text back. The views in slots 15–38 are only
 * looked up by id and handed to the superclass.
 */
public class ItemViewpagerDayBindingImpl extends ItemViewpagerDayBinding  {

    /**
     * Null means the layout has no include slots, so mapBindings builds no nested bindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Built once for the class and shared by every instance when the bindings array is filled.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views carry an id but no binding expression. Each id maps to a fixed slot in the
        // bindings array, after slots 0–14, which hold the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 15 holds the PieChart and slot 19 the LineChart; the private constructor casts by
        // these numbers, so a slot moved here must be moved there too.
        sViewsWithIds.put(R.id.day_sore_chart, 15);
        sViewsWithIds.put(R.id.tv_voice_report, 16);
        sViewsWithIds.put(R.id.ll_voice_intervene, 17);
        sViewsWithIds.put(R.id.ll_voice_avg, 18);
        sViewsWithIds.put(R.id.day_chart, 19);
        sViewsWithIds.put(R.id.tv_detail, 20);
        // Slots 21–26, 27–32 and 33–38 form three groups of six with the same id order, the second
        // and third using the ids suffixed 1 and 2.
        sViewsWithIds.put(R.id.iv_arrow, 21);
        sViewsWithIds.put(R.id.ll_detail_sqs, 22);
        sViewsWithIds.put(R.id.tv_day_time, 23);
        sViewsWithIds.put(R.id.iv_hs, 24);
        sViewsWithIds.put(R.id.tv_sleep_d, 25);
        sViewsWithIds.put(R.id.tv_sleep_duration, 26);
        sViewsWithIds.put(R.id.iv_arrow1, 27);
        sViewsWithIds.put(R.id.ll_detail_sqs1, 28);
        sViewsWithIds.put(R.id.tv_day_time1, 29);
        sViewsWithIds.put(R.id.iv_hs1, 30);
        sViewsWithIds.put(R.id.tv_sleep_d1, 31);
        sViewsWithIds.put(R.id.tv_sleep_duration1, 32);
        sViewsWithIds.put(R.id.iv_arrow2, 33);
        sViewsWithIds.put(R.id.ll_detail_sqs2, 34);
        sViewsWithIds.put(R.id.tv_day_time2, 35);
        sViewsWithIds.put(R.id.iv_hs2, 36);
        sViewsWithIds.put(R.id.tv_sleep_d2, 37);
        sViewsWithIds.put(R.id.tv_sleep_duration2, 38);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    /**
     * Slot 1. Shows the rangeText observable and receives the shared click command, but has no
     * text watcher, so edits to it are never written back.
     */
    @NonNull
    private final android.widget.TextView timeRangeView;
    /**
     * Slots 12–14. The three report layouts get no text; the only thing bound to them is
     * clickCommand.
     */
    @NonNull
    private final android.widget.RelativeLayout dayReportLayout;
    @NonNull
    private final android.widget.RelativeLayout sleepReportLayout;
    @NonNull
    private final android.widget.RelativeLayout avgReportLayout;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener maxDBWatcher = new android.databinding.InverseBindingListener() {
        // Runs after maxDBView text changes and copies that text into the current VoiceDetailBean.
        @Override
        public void onChange() {
            // Inverse of viewModel.voiceDetail.maxDB
            //         is viewModel.voiceDetail.get().setMaxDB((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(maxDBView);
            // viewModel
            com.ry.nicenite.ui.viewpager.vm.DayItemViewModel viewModel = mViewModel;
            // viewModel.voiceDetail != null
            boolean viewModelVoiceDetailJavaLangObjectNull = false;
            // viewModel.voiceDetail
            android.databinding.ObservableField<com.ry.nicenite.entity.VoiceDetailBean> viewModelVoiceDetail = null;
            // viewModel.voiceDetail.get()
            com.ry.nicenite.entity.VoiceDetailBean viewModelVoiceDetailGet = null;



            // Each link of viewModel.voiceDetail.get() is checked in turn. If any link is null the
            // edited text is dropped, not stored. One flag is reused for every step.
            viewModelVoiceDetailJavaLangObjectNull = (viewModel) != (null);
            // mViewModel is null before setViewModel runs, or after it is given null; a text
            // change then alters nothing.
            if (viewModelVoiceDetailJavaLangObjectNull) {


                // Read fresh each time the watcher fires, so a field replaced since the last pass
                // is still the one written.
                viewModelVoiceDetail = viewModel.voiceDetail;

                viewModelVoiceDetailJavaLangObjectNull = (viewModelVoiceDetail) != (null);
                if (viewModelVoiceDetailJavaLangObjectNull) {




                    // get() returns whatever was last set, which may be null; the next check
                    // catches that.
                    viewModelVoiceDetailGet = viewModelVoiceDetail.get();

                    viewModelVoiceDetailJavaLangObjectNull = (viewModelVoiceDetailGet) != (null);
                    if (viewModelVoiceDetailJavaLangObjectNull) {




                        // Only the bean changes here. This binding observes the ObservableField
                        // that holds the bean, not the bean itself, so this call does not set
                        // dirty bit 0x10 or refresh other views.
                        viewModelVoiceDetailGet.setMaxDB(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Same write-back as maxDBWatcher, from minDBView into minDB.
     */
    private android.databinding.InverseBindingListener minDBWatcher = new android.databinding.InverseBindingListener() {
        // Fires on any text change of minDBView. On the first full pass the 0x70 block sets its
        // text before the watchers are attached, so that first value does not come back through
        // here; later passes do.
        @Override
        public void onChange() {
            // Inverse of viewModel.voiceDetail.minDB
            //         is viewModel.voiceDetail.get().setMinDB((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(minDBView);
            // viewModel
            com.ry.nicenite.ui.viewpager.vm.DayItemViewModel viewModel = mViewModel;
            // viewModel.voiceDetail != null
            boolean viewModelVoiceDetailJavaLangObjectNull = false;
            // viewModel.voiceDetail
            android.databinding.ObservableField<com.ry.nicenite.entity.VoiceDetailBean> viewModelVoiceDetail = null;
            // viewModel.voiceDetail.get()
            com.ry.nicenite.entity.VoiceDetailBean viewModelVoiceDetailGet = null;



            // Same three-link null chain as maxDBWatcher; any null link drops the edit.
            viewModelVoiceDetailJavaLangObjectNull = (viewModel) != (null);
            if (viewModelVoiceDetailJavaLangObjectNull) {


                viewModelVoiceDetail = viewModel.voiceDetail;

                viewModelVoiceDetailJavaLangObjectNull = (viewModelVoiceDetail) != (null);
                if (viewModelVoiceDetailJavaLangObjectNull) {




                    viewModelVoiceDetailGet = viewModelVoiceDetail.get();

                    viewModelVoiceDetailJavaLangObjectNull = (viewModelVoiceDetailGet) != (null);
                    if (viewModelVoiceDetailJavaLangObjectNull) {




                        // No dirty bit follows, so minDBView is not set again; the view already
                        // shows this text.
                        viewModelVoiceDetailGet.setMinDB(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Copies dayView text into viewModel.mDay. Setting the observable marks bit 0x1, which sets
     * dayView again with the same string; setText skips text equal to what is shown, so the cycle
     * stops there.
     */
    private android.databinding.InverseBindingListener dayWatcher = new android.databinding.InverseBindingListener() {
        // Unlike the bean watchers, this one writes into an observable, so each edit is followed
        // by a pass that sets dayView again.
        @Override
        public void onChange() {
            // Inverse of viewModel.mDay
            //         is viewModel.mDay.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(dayView);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mDay
            android.databinding.ObservableField<java.lang.String> viewModelMDay = null;
            // viewModel
            com.ry.nicenite.ui.viewpager.vm.DayItemViewModel viewModel = mViewModel;



            // Two links here, not three, because mDay holds the string itself rather than a bean.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {





                viewModelMDay = viewModel.mDay;

                viewModelJavaLangObjectNull = (viewModelMDay) != (null);
                if (viewModelJavaLangObjectNull) {




                    // set() reaches onFieldChange with local id 0, which marks bit 0x1 and asks
                    // for a rebind.
                    viewModelMDay.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Although attached to timeView, this writes into gradeWithAvg, because that is the field
     * timeView displays. viewModel.time is shown in timeRangeView, which has no watcher.
     */
    private android.databinding.InverseBindingListener timeWatcher = new android.databinding.InverseBindingListener() {
        // Fires for user edits of timeView and also for each setText in the 0x62 block that
        // changes its text.
        @Override
        public void onChange() {
            // Inverse of viewModel.gradeWithAvg
            //         is viewModel.gradeWithAvg.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(timeView);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.gradeWithAvg
            android.databinding.ObservableField<java.lang.String> viewModelGradeWithAvg = null;
            // viewModel
            com.ry.nicenite.ui.viewpager.vm.DayItemViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {





                // gradeWithAvg is registered under local id 1, so the set below marks bit 0x2,
                // whose block rewrites timeView and no other view.
                viewModelGradeWithAvg = viewModel.gradeWithAvg;

                viewModelJavaLangObjectNull = (viewModelGradeWithAvg) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelGradeWithAvg.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * snoreCount is shown in both snoreCountView and snoreCountAltView, and each view has its own
     * watcher. An edit in either view sets the field, and bit 0x8 then rewrites both views.
     */
    private android.databinding.InverseBindingListener snoreCountWatcher = new android.databinding.InverseBindingListener() {
        // Attached to snoreCountView, slot 4. A full pass sets this view's text after attaching,
        // so its first value is written straight back into snoreCount.
        @Override
        public void onChange() {
            // Inverse of viewModel.snoreCount
            //         is viewModel.snoreCount.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(snoreCountView);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.snoreCount != null
            boolean viewModelSnoreCountJavaLangObjectNull = false;
            // viewModel.snoreCount
            android.databinding.ObservableField<java.lang.String> viewModelSnoreCount = null;
            // viewModel
            com.ry.nicenite.ui.viewpager.vm.DayItemViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {





                viewModelSnoreCount = viewModel.snoreCount;

                viewModelSnoreCountJavaLangObjectNull = (viewModelSnoreCount) != (null);
                if (viewModelSnoreCountJavaLangObjectNull) {


                    // Example: typing 5 sets snoreCount to "5" and marks 0x8. The next pass writes
                    // "5" into snoreCountAltView, whose watcher sets the field again. The pass
                    // after that stops, because setText leaves text that already matches
                    // unchanged.
                    viewModelSnoreCount.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * stopSnoreTimes is likewise shown in two views. This watcher and stopSnoreTimesAltWatcher
     * both write through the same bean setter.
     */
    private android.databinding.InverseBindingListener stopSnoreTimesWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.voiceDetail.stopSnoreTimes
            //         is viewModel.voiceDetail.get().setStopSnoreTimes((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(stopSnoreTimesView);
            // viewModel.voiceDetail != null
            boolean viewModelVoiceDetailJavaLangObjectNull = false;
            // viewModel.voiceDetail.get() != null
            boolean viewModelVoiceDetailGetJavaLangObjectNull = false;
            // viewModel.voiceDetail.get()
            com.ry.nicenite.entity.VoiceDetailBean viewModelVoiceDetailGet = null;
            // viewModel
            com.ry.nicenite.ui.viewpager.vm.DayItemViewModel viewModel = mViewModel;
            // viewModel.voiceDetail
            android.databinding.ObservableField<com.ry.nicenite.entity.VoiceDetailBean> viewModelVoiceDetail = null;



            // Same null chain as maxDBWatcher, with a separate flag for the last link.
            viewModelVoiceDetailJavaLangObjectNull = (viewModel) != (null);
            if (viewModelVoiceDetailJavaLangObjectNull) {


                viewModelVoiceDetail = viewModel.voiceDetail;

                viewModelVoiceDetailJavaLangObjectNull = (viewModelVoiceDetail) != (null);
                if (viewModelVoiceDetailJavaLangObjectNull) {

                    viewModelVoiceDetailGet = viewModelVoiceDetail.get();

                    viewModelVoiceDetailGetJavaLangObjectNull = (viewModelVoiceDetailGet) != (null);
                    if (viewModelVoiceDetailGetJavaLangObjectNull) {




                        // The bean is not observed, so stopSnoreTimesAltView keeps its old text
                        // until voiceDetail is set again or a full pass runs.
                        viewModelVoiceDetailGet.setStopSnoreTimes(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Twin of snoreCountWatcher for snoreCountAltView, slot 6. Both write the same observable, so
     * whichever view changed last sets the value both views then show.
     */
    private android.databinding.InverseBindingListener snoreCountAltWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.snoreCount
            //         is viewModel.snoreCount.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(snoreCountAltView);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.snoreCount != null
            boolean viewModelSnoreCountJavaLangObjectNull = false;
            // viewModel.snoreCount
            android.databinding.ObservableField<java.lang.String> viewModelSnoreCount = null;
            // viewModel
            com.ry.nicenite.ui.viewpager.vm.DayItemViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {





                viewModelSnoreCount = viewModel.snoreCount;

                viewModelSnoreCountJavaLangObjectNull = (viewModelSnoreCount) != (null);
                if (viewModelSnoreCountJavaLangObjectNull) {


                    // Marks bit 0x8 through local id 3, exactly as snoreCountWatcher does.
                    viewModelSnoreCount.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Write-back from snoringTimesView into the bean's snoringTimes.
     */
    private android.databinding.InverseBindingListener snoringTimesWatcher = new android.databinding.InverseBindingListener() {
        // Attached to snoringTimesView, slot 7.
        @Override
        public void onChange() {
            // Inverse of viewModel.voiceDetail.snoringTimes
            //         is viewModel.voiceDetail.get().setSnoringTimes((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(snoringTimesView);
            // viewModel.voiceDetail != null
            boolean viewModelVoiceDetailJavaLangObjectNull = false;
            // viewModel.voiceDetail.get() != null
            boolean viewModelVoiceDetailGetJavaLangObjectNull = false;
            // viewModel.voiceDetail.get()
            com.ry.nicenite.entity.VoiceDetailBean viewModelVoiceDetailGet = null;
            // viewModel
            com.ry.nicenite.ui.viewpager.vm.DayItemViewModel viewModel = mViewModel;
            // viewModel.voiceDetail
            android.databinding.ObservableField<com.ry.nicenite.entity.VoiceDetailBean> viewModelVoiceDetail = null;



            // Gives up at the first null among view model, voiceDetail and its bean.
            viewModelVoiceDetailJavaLangObjectNull = (viewModel) != (null);
            if (viewModelVoiceDetailJavaLangObjectNull) {


                viewModelVoiceDetail = viewModel.voiceDetail;

                viewModelVoiceDetailJavaLangObjectNull = (viewModelVoiceDetail) != (null);
                if (viewModelVoiceDetailJavaLangObjectNull) {

                    viewModelVoiceDetailGet = viewModelVoiceDetail.get();

                    viewModelVoiceDetailGetJavaLangObjectNull = (viewModelVoiceDetailGet) != (null);
                    if (viewModelVoiceDetailGetJavaLangObjectNull) {




                        // Only the bean changes; snoringTimesView already holds the text and is
                        // the only view showing this value.
                        viewModelVoiceDetailGet.setSnoringTimes(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Second writer of stopSnoreTimes; whichever of the two views changed last sets the stored
     * value.
     */
    private android.databinding.InverseBindingListener stopSnoreTimesAltWatcher = new android.databinding.InverseBindingListener() {
        // Attached to stopSnoreTimesAltView, slot 8, which the 0x70 block fills from the same
        // getter as stopSnoreTimesView.
        @Override
        public void onChange() {
            // Inverse of viewModel.voiceDetail.stopSnoreTimes
            //         is viewModel.voiceDetail.get().setStopSnoreTimes((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(stopSnoreTimesAltView);
            // viewModel.voiceDetail != null
            boolean viewModelVoiceDetailJavaLangObjectNull = false;
            // viewModel.voiceDetail.get() != null
            boolean viewModelVoiceDetailGetJavaLangObjectNull = false;
            // viewModel.voiceDetail.get()
            com.ry.nicenite.entity.VoiceDetailBean viewModelVoiceDetailGet = null;
            // viewModel
            com.ry.nicenite.ui.viewpager.vm.DayItemViewModel viewModel = mViewModel;
            // viewModel.voiceDetail
            android.databinding.ObservableField<com.ry.nicenite.entity.VoiceDetailBean> viewModelVoiceDetail = null;



            viewModelVoiceDetailJavaLangObjectNull = (viewModel) != (null);
            if (viewModelVoiceDetailJavaLangObjectNull) {


                viewModelVoiceDetail = viewModel.voiceDetail;

                viewModelVoiceDetailJavaLangObjectNull = (viewModelVoiceDetail) != (null);
                if (viewModelVoiceDetailJavaLangObjectNull) {

                    viewModelVoiceDetailGet = viewModelVoiceDetail.get();

                    viewModelVoiceDetailGetJavaLangObjectNull = (viewModelVoiceDetailGet) != (null);
                    if (viewModelVoiceDetailGetJavaLangObjectNull) {




                        // Example: editing this view to "4" stores "4" in the bean while
                        // stopSnoreTimesView keeps its previous text, since no dirty bit is
                        // raised.
                        viewModelVoiceDetailGet.setStopSnoreTimes(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Write-back from avgDBView into the bean's avgDB.
     */
    private android.databinding.InverseBindingListener avgDBWatcher = new android.databinding.InverseBindingListener() {
        // Attached to avgDBView, slot 9.
        @Override
        public void onChange() {
            // Inverse of viewModel.voiceDetail.avgDB
            //         is viewModel.voiceDetail.get().setAvgDB((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(avgDBView);
            // viewModel.voiceDetail != null
            boolean viewModelVoiceDetailJavaLangObjectNull = false;
            // viewModel.voiceDetail
            android.databinding.ObservableField<com.ry.nicenite.entity.VoiceDetailBean> viewModelVoiceDetail = null;
            // viewModel
            com.ry.nicenite.ui.viewpager.vm.DayItemViewModel viewModel = mViewModel;
            // viewModel.voiceDetail.get()
            com.ry.nicenite.entity.VoiceDetailBean viewModelVoiceDetailGet = null;
            // viewModel.voiceDetail.get() != null
            boolean viewModelVoiceDetailGetJavaLangObjectNull = false;



            // Same null chain as the other bean watchers.
            viewModelVoiceDetailJavaLangObjectNull = (viewModel) != (null);
            if (viewModelVoiceDetailJavaLangObjectNull) {


                viewModelVoiceDetail = viewModel.voiceDetail;

                viewModelVoiceDetailJavaLangObjectNull = (viewModelVoiceDetail) != (null);
                if (viewModelVoiceDetailJavaLangObjectNull) {




                    viewModelVoiceDetailGet = viewModelVoiceDetail.get();

                    viewModelVoiceDetailGetJavaLangObjectNull = (viewModelVoiceDetailGet) != (null);
                    if (viewModelVoiceDetailGetJavaLangObjectNull) {




                        // avgDB appears only in avgDBView, so nothing else needs updating.
                        viewModelVoiceDetailGet.setAvgDB(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    // property field ids;
    private static final int VIEW_MODEL_M_DAY = 0;
    /**
     * Local field ids double as dirty-bit positions: id n sets bit 1 << n, so
     * VIEW_MODEL_VOICE_DETAIL_BEAN (4) sets 0x10. There are five ids, matching the count 5 passed
     * to the superclass.
     */
    private static final int VIEW_MODEL_GRADE_WITH_AVG = 1;
    /**
     * Registered with viewModel.rangeText in executeBindings, so changes to that field mark bit
     * 0x4.
     */
    private static final int VIEW_MODEL_TIME = 2;
    /**
     * Bit 0x8; its block updates both snore count views.
     */
    private static final int VIEW_MODEL_SNORE_COUNT = 3;
    private static final int VIEW_MODEL_VOICE_DETAIL_BEAN = 4;



    /**
     * Slots 10 and 11. Both are filled from the bean and each has its own watcher.
     */
    @NonNull
    private final android.widget.TextView maxDBView;
    @NonNull
    private final android.widget.TextView minDBView;
    /**
     * Slot 2, bound both ways to mDay.
     */
    @NonNull
    private final android.widget.TextView dayView;
    /**
     * Slot 3, bound both ways to gradeWithAvg.
     */
    @NonNull
    private final android.widget.TextView timeView;
    /**
     * Slots 4 and 6 both show snoreCount.
     */
    @NonNull
    private final android.widget.TextView snoreCountView;
    /**
     * Slots 5 and 8 both show the bean's stopSnoreTimes.
     */
    @NonNull
    private final android.widget.TextView stopSnoreTimesView;
    @NonNull
    private final android.widget.TextView snoreCountAltView;
    /**
     * Slot 7, the bean's snoringTimes.
     */
    @NonNull
    private final android.widget.TextView snoringTimesView;
    @NonNull
    private final android.widget.TextView stopSnoreTimesAltView;
    /**
     * Slot 9, the bean's avgDB.
     */
    @NonNull
    private final android.widget.TextView avgDBView;

    /**
     * Dirty bits: 0x1 mDay, 0x2 gradeWithAvg, 0x4 time, 0x8 snoreCount, 0x10 voiceDetail, 0x20
     * view model replaced, 0x40 full rebind including text watcher setup. Reads and writes are
     * guarded by this.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Entry point used at inflation. The private constructor does the casting once mapBindings has
     * filled the array.
     */
    public ItemViewpagerDayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills 39 slots from root. Indices 0–14 are bound views found by their tags; 15–38 are
        // found by the ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }

    /**
     * Assumes bindings came from mapBindings with the same two tables, so every slot holds the
     * type it is cast to; a mismatch fails with ClassCastException.
     */
    private ItemViewpagerDayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of local observable ids. The id-only views must follow the order the
        // superclass constructor declares, so reordering these casts would swap views.
        super(bindingComponent, root, 5
            , (LineChart) bindings[19]
            , (PieChart) bindings[15]
            , (ImageView) bindings[21]
            , (ImageView) bindings[27]
            , (ImageView) bindings[33]
            , (ImageView) bindings[24]
            , (ImageView) bindings[30]
            , (ImageView) bindings[36]
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[28]
            , (LinearLayout) bindings[34]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[17]
            , (TextView) bindings[23]
            , (TextView) bindings[29]
            , (TextView) bindings[35]
            , (TextView) bindings[20]
            , (TextView) bindings[25]
            , (TextView) bindings[31]
            , (TextView) bindings[37]
            , (TextView) bindings[26]
            , (TextView) bindings[32]
            , (TextView) bindings[38]
            , (TextView) bindings[16]
            );
        // Each bound view's tag is cleared once the view has been found, since the tag only served
        // to locate it in mapBindings.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.timeRangeView = (TextView) bindings[1];
        this.timeRangeView.setTag(null);
        this.maxDBView = (TextView) bindings[10];
        this.maxDBView.setTag(null);
        this.minDBView = (TextView) bindings[11];
        this.minDBView.setTag(null);
        this.dayReportLayout = (RelativeLayout) bindings[12];
        this.dayReportLayout.setTag(null);
        this.sleepReportLayout = (RelativeLayout) bindings[13];
        this.sleepReportLayout.setTag(null);
        this.avgReportLayout = (RelativeLayout) bindings[14];
        this.avgReportLayout.setTag(null);
        this.dayView = (TextView) bindings[2];
        this.dayView.setTag(null);
        this.timeView = (TextView) bindings[3];
        this.timeView.setTag(null);
        this.snoreCountView = (TextView) bindings[4];
        this.snoreCountView.setTag(null);
        this.stopSnoreTimesView = (TextView) bindings[5];
        this.stopSnoreTimesView.setTag(null);
        this.snoreCountAltView = (TextView) bindings[6];
        this.snoreCountAltView.setTag(null);
        this.snoringTimesView = (TextView) bindings[7];
        this.snoringTimesView.setTag(null);
        this.stopSnoreTimesAltView = (TextView) bindings[8];
        this.stopSnoreTimesAltView.setTag(null);
        this.avgDBView = (TextView) bindings[9];
        this.avgDBView.setTag(null);
        // Links root to this binding, then schedules the first full pass.
        setRootTag(root);
        // Field initialisers leave mDirtyFlags all ones. This call replaces that with 0x40, so the
        // first pass is a full one, and hasPendingBindings reports true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assignment, not OR: pending bits are dropped, which loses nothing, because 0x40 alone
        // matches every mask those bits would.
        synchronized(this) {
            // Only 0x40 is set, but every update block's mask includes 0x40, so a full pass
            // refreshes all views and reattaches the watchers.
            mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings for later instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Same lock as every writer of mDirtyFlags, so a bit set on another thread is seen.
        synchronized(this) {
            // Any set bit, including one set by a field change, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Lets code that sets variables by BR id reach setViewModel.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Starts true and is cleared only for an unknown id.
        boolean variableSet = true;
        // Id 2 is the viewModel variable. Any other id returns false, so the caller knows the
        // value was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.ry.nicenite.ui.viewpager.vm.DayItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Null is accepted: the next pass then registers nothing, writes null text to every bound view
     * and gives the clickable views a null command.
     */
    @Override
    public void setViewModel(@Nullable com.ry.nicenite.ui.viewpager.vm.DayItemViewModel ViewModel) {
        // The field is assigned before the bit is set. executeBindings reads mViewModel after
        // taking the flags, so the next pass sees this view model.
        this.mViewModel = ViewModel;
        // OR, not assignment, so bits still waiting from an earlier change are kept.
        synchronized(this) {
            // Bit 0x20 forces every view model read, which re-registers the five observables on
            // the new view model.
            mDirtyFlags |= 0x20L;
        }
        // ViewDataBinding is itself observable; this tells its listeners the viewModel property
        // changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change; object is that observable and fieldId
     * the property that changed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration. An unknown id returns false and
        // schedules nothing.
        switch (localFieldId) {
            // The casts hold because each id goes to updateRegistration with a matching type: ids
            // 0–3 with ObservableField<String>, id 4 with the VoiceDetailBean field.
            case VIEW_MODEL_M_DAY :
                return onChangeViewModelMDay((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case VIEW_MODEL_GRADE_WITH_AVG :
                return onChangeViewModelGradeWithAvg((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case VIEW_MODEL_TIME :
                return onChangeViewModelTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case VIEW_MODEL_SNORE_COUNT :
                return onChangeViewModelSnoreCount((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case VIEW_MODEL_VOICE_DETAIL_BEAN :
                return onChangeViewModelVoiceDetailBean((android.databinding.ObservableField<com.ry.nicenite.entity.VoiceDetailBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMDay(android.databinding.ObservableField<java.lang.String> ViewModelMDay, int fieldId) {
        // fieldId 0 means the whole ObservableField changed, which is what set() reports. Other
        // field ids are ignored.
        if (fieldId == BR._all) {
            // Synchronized because an observable can be set on any thread, while executeBindings
            // clears the bits under the same lock.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // True makes the base class request a rebind.
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2, for gradeWithAvg under local id 1.
     */
    private boolean onChangeViewModelGradeWithAvg(android.databinding.ObservableField<java.lang.String> ViewModelGradeWithAvg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4. Local id 2 is registered with rangeText, so this fires when that field changes.
     */
    private boolean onChangeViewModelTime(android.databinding.ObservableField<java.lang.String> ViewModelTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8, for snoreCount under local id 3.
     */
    private boolean onChangeViewModelSnoreCount(android.databinding.ObservableField<java.lang.String> ViewModelSnoreCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10, raised when the voiceDetail field reports a change.
     */
    private boolean onChangeViewModelVoiceDetailBean(android.databinding.ObservableField<com.ry.nicenite.entity.VoiceDetailBean> ViewModelVoiceDetailBean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * All reads for matching masks come first, then the view writes. Each view is written at most
     * once per pass, apart from passes its own watcher triggers.
     */
    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A change arriving mid-pass then sets fresh
        // bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        DayItemViewModel ViewModel = mViewModel;
        // viewModel.clickCommand
        BindingCommand ViewModelClickCommand = null;
        // viewModel.mDay
        ObservableField<String> ViewModelMDay = null;
        // viewModel.mDay.get()
        String ViewModelMDayGet = null;
        // viewModel.gradeWithAvg
        ObservableField<String> ViewModelGradeWithAvg = null;
        // viewModel.gradeWithAvg.get()
        String ViewModelGradeWithAvgGet = null;
        // viewModel.time
        ObservableField<String> ViewModelTime = null;
        // viewModel.time.get()
        String ViewModelTimeGet = null;
        // viewModel.snoreCount
        ObservableField<String> ViewModelSnoreCount = null;
        // viewModel.snoreCount.get()
        String ViewModelSnoreCountGet = null;
        // viewModel.voiceDetail
        ObservableField<VoiceDetailBean> ViewModelVoiceDetail = null;
        // viewModel.voiceDetail.get()
        VoiceDetailBean ViewModelVoiceDetailGet = null;
        // viewModel.voiceDetail.maxDB
        java.lang.String ViewModelVoiceDetailMaxDB = null;
        // viewModel.voiceDetail.minDB
        java.lang.String ViewModelVoiceDetailMinDB = null;
        // viewModel.voiceDetail.stopSnoreTimes
        java.lang.String ViewModelVoiceDetailStopSnoreTimes = null;
        // viewModel.voiceDetail.snoringTimes
        java.lang.String ViewModelVoiceDetailSnoringTimes = null;
        // viewModel.voiceDetail.avgDB
        java.lang.String ViewModelVoiceDetailAvgDB = null;

        // 0x7f covers all seven bits, so nothing is read when no bit is set.
        if ((dirtyFlags & 0x7fL) != 0) {

            // clickCommand is a plain field, not an observable, so it is re-read only when the
            // view model is replaced or on a full rebind.
            if ((dirtyFlags & 0x60L) != 0) {
                // With no view model, clickCommand stays null and the four clickable views get a
                // null command.
                if (ViewModel != null) {
                    // read viewModel.clickCommand
                    ViewModelClickCommand = ViewModel.clickCommand;
                }
            }
            // 0x61 is 0x40 | 0x20 | 0x1: a full pass, a new view model or an mDay change.
            if ((dirtyFlags & 0x61L) != 0) {
                if (ViewModel != null) {
                    // read viewModel.mDay
                    ViewModelMDay = ViewModel.mDay;
                }
                // Called even when the field is null, so any registration on the previous view
                // model's observable is dropped.
                updateRegistration(VIEW_MODEL_M_DAY, ViewModelMDay);
                // A null field leaves ViewModelMDayGet null, so dayView gets null text.
                if (ViewModelMDay != null) {
                    // read viewModel.mDay.get()
                    ViewModelMDayGet = ViewModelMDay.get();
                }
            }
            // 0x62 adds gradeWithAvg's bit 0x2 to the same two shared bits.
            if ((dirtyFlags & 0x62L) != 0) {
                if (ViewModel != null) {
                    // read viewModel.gradeWithAvg
                    ViewModelGradeWithAvg = ViewModel.gradeWithAvg;
                }
                updateRegistration(VIEW_MODEL_GRADE_WITH_AVG, ViewModelGradeWithAvg);
                if (ViewModelGradeWithAvg != null) {
                    // read viewModel.gradeWithAvg.get()
                    ViewModelGradeWithAvgGet = ViewModelGradeWithAvg.get();
                }
            }
            // 0x64 matches bit 0x4; the field read below is rangeText, registered under
            // VIEW_MODEL_TIME.
            if ((dirtyFlags & 0x64L) != 0) {
                if (ViewModel != null) {
                    // read viewModel.time
                    ViewModelTime = ViewModel.rangeText;
                }
                updateRegistration(VIEW_MODEL_TIME, ViewModelTime);
                if (ViewModelTime != null) {
                    // read viewModel.time.get()
                    ViewModelTimeGet = ViewModelTime.get();
                }
            }
            // Example: snoreCount.set("3") marks only 0x8. 0x8 & 0x68 is nonzero while 0x8 & 0x61,
            // 0x62, 0x64, 0x70 and 0x60 are all zero, so only this field is re-read and only the
            // two snore count views are set.
            if ((dirtyFlags & 0x68L) != 0) {
                if (ViewModel != null) {
                    // read viewModel.snoreCount
                    ViewModelSnoreCount = ViewModel.snoreCount;
                }
                updateRegistration(VIEW_MODEL_SNORE_COUNT, ViewModelSnoreCount);
                if (ViewModelSnoreCount != null) {
                    // read viewModel.snoreCount.get()
                    ViewModelSnoreCountGet = ViewModelSnoreCount.get();
                }
            }
            // Example: voiceDetail.set(bean) sets 0x10; 0x10 & 0x70 is nonzero, so the five bean
            // values are re-read and the six detail views updated.
            if ((dirtyFlags & 0x70L) != 0) {
                if (ViewModel != null) {
                    // read viewModel.voiceDetail
                    ViewModelVoiceDetail = ViewModel.voiceDetail;
                }
                // Registration follows the ObservableField, not the bean inside it, so later
                // setter calls on the bean reach no callback here.
                updateRegistration(VIEW_MODEL_VOICE_DETAIL_BEAN, ViewModelVoiceDetail);
                if (ViewModelVoiceDetail != null) {
                    // read viewModel.voiceDetail.get()
                    ViewModelVoiceDetailGet = ViewModelVoiceDetail.get();
                }
                // With no bean, all five strings stay null and the detail views are set to null
                // text.
                if (ViewModelVoiceDetailGet != null) {
                    // All five values come from one bean, so the six views in the 0x70 block show
                    // values from the same object.
                    ViewModelVoiceDetailMaxDB = ViewModelVoiceDetailGet.getMaxDB();
                    ViewModelVoiceDetailStopSnoreTimes = ViewModelVoiceDetailGet.getStopSnoreTimes();
                    ViewModelVoiceDetailAvgDB = ViewModelVoiceDetailGet.getAvgDB();
                    ViewModelVoiceDetailMinDB = ViewModelVoiceDetailGet.getMinDB();
                    ViewModelVoiceDetailSnoringTimes = ViewModelVoiceDetailGet.getSnoringTimes();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x64L) != 0) {
            // timeRangeView takes the rangeText value read under mask 0x64.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeRangeView, ViewModelTimeGet);
        }
        // Runs on bit 0x20 or 0x40 alone; a change in an observable field never re-binds the click
        // handlers.
        if ((dirtyFlags & 0x60L) != 0) {
            // One shared clickCommand is attached to four views, so all four perform the same
            // action.
            ViewAdapter.onClickCommand(this.timeRangeView, ViewModelClickCommand, false);
            ViewAdapter.onClickCommand(this.dayReportLayout, ViewModelClickCommand, false);
            ViewAdapter.onClickCommand(this.sleepReportLayout, ViewModelClickCommand, false);
            ViewAdapter.onClickCommand(this.avgReportLayout, ViewModelClickCommand, false);
        }
        // ViewModelVoiceDetailStopSnoreTimes feeds two views.
        if ((dirtyFlags & 0x70L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.maxDBView, ViewModelVoiceDetailMaxDB);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.minDBView, ViewModelVoiceDetailMinDB);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.stopSnoreTimesView, ViewModelVoiceDetailStopSnoreTimes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.snoringTimesView, ViewModelVoiceDetailSnoringTimes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.stopSnoreTimesAltView, ViewModelVoiceDetailStopSnoreTimes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.avgDBView, ViewModelVoiceDetailAvgDB);
        }
        // Watchers are attached only when bit 0x40 is set. Replacing the view model does not need
        // new watchers, since each watcher reads mViewModel when it fires.
        if ((dirtyFlags & 0x40L) != 0) {
            // Each call replaces the watcher already set on that view, so repeated full passes do
            // not stack watchers.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.maxDBView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, maxDBWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.minDBView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, minDBWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dayView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dayWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.timeView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, timeWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.snoreCountView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, snoreCountWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.stopSnoreTimesView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, stopSnoreTimesWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.snoreCountAltView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, snoreCountAltWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.snoringTimesView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, snoringTimesWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.stopSnoreTimesAltView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, stopSnoreTimesAltWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.avgDBView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, avgDBWatcher);
        }
        // These views receive text after their watchers are attached, so on a full pass the new
        // text passes through the watchers back into the same observables.
        if ((dirtyFlags & 0x61L) != 0) {
            // Example: after setViewModel, bit 0x20 matches 0x61, so dayView takes the new view
            // model's mDay; with no view model it gets null text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dayView, ViewModelMDayGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // timeView shows gradeWithAvg; rangeText went to timeRangeView earlier in this pass.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, ViewModelGradeWithAvgGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // Both views receive one read of snoreCount, so they show the same value when this
            // block ends.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.snoreCountView, ViewModelSnoreCountGet);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.snoreCountAltView, ViewModelSnoreCountGet);
        }
    }
}
