/*
 * Fills the monthly report views from a MonthItemViewModel and keeps them in step with its
 * observable fields. Each field is registered in a numbered slot. When a field changes,
 * onFieldChange sets that slot's dirty bit, and executeBindings later copies and clears the bits
 * under the lock and rewrites only the views whose mask matches. setViewModel and invalidateAll
 * set bits that every mask contains, so either one redraws everything. Text watchers, attached on
 * each full refresh, carry view text back into the same fields or into the VoiceDetailBean.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.entity.VoiceDetailBean;
import com.ry.nicenite.ui.viewpager.vm.MonthItemViewModel;

/**
 * Binds a monthly voice report. View model strings and VoiceDetailBean fields go to text views,
 * each text view writes edits back, and the time text is wired to the view model's click command.
 */
public class MonthChartBindingImpl extends MonthChartBinding {

    /**
     * Null because the layout includes no other binding layouts; mapBindings receives it as it is.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts. There are 17 views, and the ones at indices 12 to 16, found by id,
        // are handed to the superclass.
        sIncludes = null;
        // mapBindings looks up each id here and stores the view at the mapped index of its
        // 17-entry array; the bound views at 0 to 11 are located by mapBindings without this
        // table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.month_sore_chart, 12);
        sViewsWithIds.put(R.id.tv_voice_report, 13);
        sViewsWithIds.put(R.id.ll_voice_intervene, 14);
        sViewsWithIds.put(R.id.month_chart, 15);
        sViewsWithIds.put(R.id.tv_detail, 16);
    }

    /**
     * Root view of the layout, at index 0 of the bindings array.
     */
    @NonNull
    private final ScrollView scrollRoot;
    @NonNull
    private final TextView timeText;
    @NonNull
    private final TextView maxDbText;
    @NonNull
    private final TextView minDbText;
    @NonNull
    private final TextView gradeText;
    @NonNull
    private final TextView ratingText;
    /**
     * Shows snoreCount, as snoreCountLabel below also does.
     */
    @NonNull
    private final TextView snoreCountText;
    @NonNull
    private final TextView stopSnoreText;
    @NonNull
    private final TextView snoreCountLabel;
    @NonNull
    private final TextView snoringText;
    @NonNull
    private final TextView stopSnoreTimesText;
    @NonNull
    private final TextView avgDbText;

    /**
     * Dirty bits: 0x01 rangeText, 0x02 snoreCount, 0x04 mDay, 0x08 gradeWithAvg, 0x10 voiceDetail,
     * 0x20 view model, 0x40 full refresh. For each field the bit is 1 shifted left by its slot
     * number.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root once and returns the 17 views by index for the private constructor.
     */
    public MonthChartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private MonthChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed slots, numbered as in onFieldChange. The indices cast here
        // must match the id table above.
        super(bindingComponent, root, 5, (LinearLayout) bindings[14], (LineChart) bindings[15], (PieChart) bindings[12], (TextView) bindings[16], (TextView) bindings[13]);
        this.scrollRoot = (ScrollView) bindings[0];
        // Each setTag(null) drops the tag that marked the view for binding, once the view is held
        // in a field.
        this.scrollRoot.setTag(null);
        this.timeText = (TextView) bindings[1];
        this.timeText.setTag(null);
        this.maxDbText = (TextView) bindings[10];
        this.maxDbText.setTag(null);
        this.minDbText = (TextView) bindings[11];
        this.minDbText.setTag(null);
        this.gradeText = (TextView) bindings[2];
        this.gradeText.setTag(null);
        this.ratingText = (TextView) bindings[3];
        this.ratingText.setTag(null);
        this.snoreCountText = (TextView) bindings[4];
        this.snoreCountText.setTag(null);
        this.stopSnoreText = (TextView) bindings[5];
        this.stopSnoreText.setTag(null);
        this.snoreCountLabel = (TextView) bindings[6];
        this.snoreCountLabel.setTag(null);
        this.snoringText = (TextView) bindings[7];
        this.snoringText.setTag(null);
        this.stopSnoreTimesText = (TextView) bindings[8];
        this.stopSnoreTimesText.setTag(null);
        this.avgDbText = (TextView) bindings[9];
        this.avgDbText.setTag(null);
        // Stores this binding as the root view's tag, so the root can be mapped back to its
        // binding.
        setRootTag(root);
        // Sets the full-refresh bit and requests the first executeBindings pass, which fills every
        // view and attaches the watchers.
        invalidateAll();
    }

    /**
     * Each watcher below writes back only while the view model, its field and, for voiceDetail,
     * the bean are all non-null.
     */
    private InverseBindingListener maxDbWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // getTextString returns the view's current text as a String. The listener fires on
            // every text change, whether the user typed it or executeBindings set it.
            String value = TextViewBindingAdapter.getTextString(MonthChartBindingImpl.this.maxDbText);
            boolean nonNull = viewModel != null;
            if (nonNull) {
                ObservableField<VoiceDetailBean> field = viewModel.voiceDetail;
                boolean s1Null = field != null;
                if (s1Null) {
                    VoiceDetailBean bean = field.get();
                    boolean s1Inner = bean != null;
                    if (s1Inner) {
                        // Changes the bean in place; voiceDetail.set is not called here.
                        bean.setMaxDB(value);
                    }
                }
            }
        }
    };

    private InverseBindingListener minDbWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(MonthChartBindingImpl.this.minDbText);
            boolean nonNull = viewModel != null;
            if (nonNull) {
                ObservableField<VoiceDetailBean> field = viewModel.voiceDetail;
                boolean s1Null = field != null;
                if (s1Null) {
                    VoiceDetailBean bean = field.get();
                    boolean s1Inner = bean != null;
                    if (s1Inner) {
                        bean.setMinDB(value);
                    }
                }
            }
        }
    };

    /**
     * gradeText writes into mDay, the same field executeBindings shows in it.
     */
    private InverseBindingListener gradeWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(MonthChartBindingImpl.this.gradeText);
            boolean nonNull = viewModel != null;
            if (nonNull) {
                ObservableField<String> field = viewModel.mDay;
                boolean s1Null = field != null;
                if (s1Null) {
                    // Setting mDay can raise slot 2's bit, so the next pass writes the same text
                    // back. TextViewBindingAdapter.setText leaves a view alone when its text is
                    // unchanged, which keeps this round trip from looping.
                    field.set(value);
                }
            }
        }
    };

    /**
     * ratingText writes into gradeWithAvg.
     */
    private InverseBindingListener ratingWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(MonthChartBindingImpl.this.ratingText);
            boolean nonNull = viewModel != null;
            if (nonNull) {
                ObservableField<String> field = viewModel.gradeWithAvg;
                boolean s1Null = field != null;
                if (s1Null) {
                    // Takes the same round trip as gradeWatcher, through slot 3 and ratingText.
                    field.set(value);
                }
            }
        }
    };

    private InverseBindingListener snoreCountWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(MonthChartBindingImpl.this.snoreCountText);
            boolean nonNull = viewModel != null;
            if (nonNull) {
                ObservableField<String> field = viewModel.snoreCount;
                boolean s1Null = field != null;
                if (s1Null) {
                    // Can raise slot 1, and that pass rewrites both snoreCountText and
                    // snoreCountLabel.
                    field.set(value);
                }
            }
        }
    };

    /**
     * stopSnoreText and stopSnoreTimesText both call setStopSnoreTimes, so an edit in either one
     * replaces the value written by the other.
     */
    private InverseBindingListener stopSnoreWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(MonthChartBindingImpl.this.stopSnoreText);
            boolean nonNull = viewModel != null;
            if (nonNull) {
                ObservableField<VoiceDetailBean> field = viewModel.voiceDetail;
                boolean s1Null = field != null;
                if (s1Null) {
                    VoiceDetailBean bean = field.get();
                    boolean s1Inner = bean != null;
                    if (s1Inner) {
                        bean.setStopSnoreTimes(value);
                    }
                }
            }
        }
    };

    /**
     * Shares snoreCount with snoreCountText. Both views display and write the same field.
     */
    private InverseBindingListener snoreCountLabelWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(MonthChartBindingImpl.this.snoreCountLabel);
            boolean nonNull = viewModel != null;
            if (nonNull) {
                ObservableField<String> field = viewModel.snoreCount;
                boolean s1Null = field != null;
                if (s1Null) {
                    // An edit made here reaches snoreCountText on the next pass that slot 1
                    // triggers.
                    field.set(value);
                }
            }
        }
    };

    private InverseBindingListener snoringWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(MonthChartBindingImpl.this.snoringText);
            boolean nonNull = viewModel != null;
            if (nonNull) {
                ObservableField<VoiceDetailBean> field = viewModel.voiceDetail;
                boolean s1Null = field != null;
                if (s1Null) {
                    VoiceDetailBean bean = field.get();
                    boolean s1Inner = bean != null;
                    if (s1Inner) {
                        bean.setSnoringTimes(value);
                    }
                }
            }
        }
    };

    private InverseBindingListener stopSnoreTimesWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(MonthChartBindingImpl.this.stopSnoreTimesText);
            boolean nonNull = viewModel != null;
            if (nonNull) {
                ObservableField<VoiceDetailBean> field = viewModel.voiceDetail;
                boolean s1Null = field != null;
                if (s1Null) {
                    VoiceDetailBean bean = field.get();
                    boolean s1Inner = bean != null;
                    if (s1Inner) {
                        bean.setStopSnoreTimes(value);
                    }
                }
            }
        }
    };

    private InverseBindingListener avgDbWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(MonthChartBindingImpl.this.avgDbText);
            boolean nonNull = viewModel != null;
            if (nonNull) {
                ObservableField<VoiceDetailBean> field = viewModel.voiceDetail;
                boolean s1Null = field != null;
                if (s1Null) {
                    VoiceDetailBean bean = field.get();
                    boolean s1Inner = bean != null;
                    if (s1Inner) {
                        bean.setAvgDB(value);
                    }
                }
            }
        }
    };

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock, so changes made during this pass are kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // Values start as null, so a group whose model or field is missing clears its views
        // instead of keeping old text.
        String avgDB = null;
        // Read once into a local, so every group in this pass uses the same model even if
        // setViewModel runs meanwhile.
        MonthItemViewModel vm = viewModel;
        // Every mask includes 0x20 and 0x40, so a new view model or a full refresh redraws
        // everything. Example: a voiceDetail change alone gives flags 0x10, so only detailMatch is
        // true and the other text groups keep their text.
        boolean hasVm = (dirtyFlags & 0x60L) != 0L;
        BindingCommand command = null;
        String minDB = null;
        String rangeText = null;
        // 0x61 adds the rangeText bit, so flags of 0x01 enter only this group and leave every
        // other view untouched.
        boolean sample = (dirtyFlags & 0x61L) != 0L;
        if (sample) {
            ObservableField<String> field = vm != null ? vm.rangeText : null;
            // Passing a null field drops any earlier listener on slot 0.
            updateRegistration(0, field);
            if (field != null) {
                rangeText = field.get();
            }
        }

        String grade = null;
        boolean gradeMatch = (dirtyFlags & 0x64L) != 0L;
        if (gradeMatch) {
            ObservableField<String> field = vm != null ? vm.mDay : null;
            // Points slot 2 at the current model's field, which moves the listener when the model
            // or the field object has changed.
            updateRegistration(2, field);
            if (field != null) {
                grade = field.get();
            }
        }

        String stopSnoreTimes = null;
        String rating = null;
        // 0x68 is the gradeWithAvg bit 0x08 plus the two refresh bits, and it feeds ratingText.
        boolean ratingMatch = (dirtyFlags & 0x68L) != 0L;
        if (ratingMatch) {
            ObservableField<String> field = vm != null ? vm.gradeWithAvg : null;
            updateRegistration(3, field);
            if (field != null) {
                rating = field.get();
            }
        }

        String snoreCountValue = null;
        // 0x62 covers snoreCount, which is shown in two views.
        boolean countMatch = (dirtyFlags & 0x62L) != 0L;
        if (countMatch) {
            ObservableField<String> field = vm != null ? vm.snoreCount : null;
            updateRegistration(1, field);
            if (field != null) {
                snoreCountValue = field.get();
            }
        }

        // The command is read only when the view model or full-refresh bit is set. With no view
        // model, the click is bound to null.
        if (hasVm && vm != null) {
            command = vm.clickCommand;
        }

        String maxDB = null;
        String snoringTimes = null;
        // 0x70 covers voiceDetail. The bean is read as a whole, so any change to it rewrites all
        // six detail views.
        boolean detailMatch = (dirtyFlags & 0x70L) != 0L;
        if (detailMatch) {
            ObservableField<VoiceDetailBean> field = vm != null ? vm.voiceDetail : null;
            updateRegistration(4, field);
            // A null field or bean leaves all five values null, so the six detail views are
            // cleared.
            VoiceDetailBean bean = field != null ? field.get() : null;
            if (bean != null) {
                maxDB = bean.getMaxDB();
                minDB = bean.getMinDB();
                avgDB = bean.getAvgDB();
                snoringTimes = bean.getSnoringTimes();
                stopSnoreTimes = bean.getStopSnoreTimes();
            }
        }

        // Writes start here. Each one sits behind the same mask that guarded its read.
        if (sample) {
            TextViewBindingAdapter.setText(this.timeText, rangeText);
        }
        if (hasVm) {
            ViewAdapter.onClickCommand(this.timeText, command, false);
        }

        if (detailMatch) {
            TextViewBindingAdapter.setText(this.maxDbText, maxDB);
            TextViewBindingAdapter.setText(this.minDbText, minDB);
            // stopSnoreTimes is shown in two views.
            TextViewBindingAdapter.setText(this.stopSnoreText, stopSnoreTimes);
            TextViewBindingAdapter.setText(this.snoringText, snoringTimes);
            TextViewBindingAdapter.setText(this.stopSnoreTimesText, stopSnoreTimes);
            TextViewBindingAdapter.setText(this.avgDbText, avgDB);
        }
        // Watchers are attached once per full refresh. timeText gets none, so it only displays its
        // value.
        if ((dirtyFlags & 0x40L) != 0L) {
            // The three null arguments leave the before, on and after text hooks unset, so only
            // the inverse listener is attached.
            TextViewBindingAdapter.setTextWatcher(this.maxDbText, null, null, null, this.maxDbWatcher);
            TextViewBindingAdapter.setTextWatcher(this.minDbText, null, null, null, this.minDbWatcher);
            TextViewBindingAdapter.setTextWatcher(this.gradeText, null, null, null, this.gradeWatcher);
            TextViewBindingAdapter.setTextWatcher(this.ratingText, null, null, null, this.ratingWatcher);
            TextViewBindingAdapter.setTextWatcher(this.snoreCountText, null, null, null, this.snoreCountWatcher);
            TextViewBindingAdapter.setTextWatcher(this.stopSnoreText, null, null, null, this.stopSnoreWatcher);
            TextViewBindingAdapter.setTextWatcher(this.snoreCountLabel, null, null, null, this.snoreCountLabelWatcher);
            TextViewBindingAdapter.setTextWatcher(this.snoringText, null, null, null, this.snoringWatcher);
            TextViewBindingAdapter.setTextWatcher(this.stopSnoreTimesText, null, null, null, this.stopSnoreTimesWatcher);
            TextViewBindingAdapter.setTextWatcher(this.avgDbText, null, null, null, this.avgDbWatcher);
        }
        if (gradeMatch) {
            // gradeText shows mDay, the same field gradeWatcher writes.
            TextViewBindingAdapter.setText(this.gradeText, grade);
        }
        if (ratingMatch) {
            TextViewBindingAdapter.setText(this.ratingText, rating);
        }
        if (countMatch) {
            TextViewBindingAdapter.setText(this.snoreCountText, snoreCountValue);
            // The same count goes to both views.
            TextViewBindingAdapter.setText(this.snoreCountLabel, snoreCountValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included layouts, so only this binding's own bits decide.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is 0x40. Assigning rather than ORing drops any pending bits, because every mask
            // already includes the refresh bit.
            this.mDirtyFlags = 64L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    /**
     * pos is the slot number given to updateRegistration, and each cast assumes the slot holds the
     * field that executeBindings registered for it. A true result tells ViewDataBinding to request
     * a rebind.
     */
    @Override
    protected boolean onFieldChange(int pos, Object obj, int fieldId) {
        switch (pos) {
            case 0:
                return onChangeViewModelTime((ObservableField<String>) obj, fieldId);
            case 1:
                return onChangeViewModelSnoreCount((ObservableField<String>) obj, fieldId);
            case 2:
                return onChangeViewModelMDay((ObservableField<String>) obj, fieldId);
            case 3:
                return onChangeViewModelGradeWithAvg((ObservableField<String>) obj, fieldId);
            case 4:
                return onChangeViewModelVoiceDetailBean((ObservableField<VoiceDetailBean>) obj, fieldId);
        }
        // A slot past 4 reports no change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted. Any other id returns false and leaves the binding
        // unchanged, for example when a generic caller offers a variable this layout does not
        // declare.
        boolean matched = true;
        if (BR.viewModel == variableId) {
            setViewModel((MonthItemViewModel) variable);
        } else {
            matched = false;
        }
        return matched;
    }

    @Override
    public void setViewModel(@Nullable MonthItemViewModel viewModel) {
        // Sets 0x20, which every mask in executeBindings contains, then reports property 2 as
        // changed.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        // requestRebind defers the pass, so several setter calls before the next frame collapse
        // into one executeBindings.
        super.requestRebind();
    }

    /**
     * Only fieldId 0, which ObservableField.set reports, marks the slot dirty. Other ids return
     * false and cause no rebind.
     */
    private boolean onChangeViewModelTime(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x01L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule as onChangeViewModelTime, for slot 1 and bit 0x02, which redraws snoreCountText
     * and snoreCountLabel.
     */
    private boolean onChangeViewModelSnoreCount(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x02L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule, for slot 2 and bit 0x04, which redraws gradeText.
     */
    private boolean onChangeViewModelMDay(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x04L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule, for slot 3 and bit 0x08, which redraws ratingText.
     */
    private boolean onChangeViewModelGradeWithAvg(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x08L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule, for slot 4 and bit 0x10, which rereads the bean and redraws the six detail views.
     */
    private boolean onChangeViewModelVoiceDetailBean(ObservableField<VoiceDetailBean> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
}
