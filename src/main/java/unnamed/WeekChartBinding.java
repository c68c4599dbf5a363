/*
 * Abstract data binding for one page of the weekly chart pager. It exposes the voice layout, two
 * text views and the bar and pie charts as public final fields, which the subclass constructor
 * supplies from its parsed layout. It holds the WeekItemViewModel in mViewModel. Unlike the other
 * screen bases, it registers no contained binding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.ry.nicenite.ui.viewpager.vm.WeekItemViewModel;

/**
 * Binding for R.layout.item_viewpager_week (Impl WeekChartBindingImpl). The charts are drawn into
 * by SleepChartBindingAdapter.
 */
public abstract class WeekChartBinding extends ViewDataBinding {
    public final LinearLayout llVoiceIntervene;
    public final TextView tvDetail;
    public final TextView tvVoiceReport;
    public final BarChart barChart;
    public final PieChart pieChart;

    /**
     * Protected so the subclass's setter, executeBindings and inverse listeners can read it; null
     * until setViewModel runs.
     */
    protected WeekItemViewModel mViewModel;

    protected WeekChartBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout llVoiceIntervene, TextView tvDetail, TextView tvVoiceReport, BarChart barChart,
            PieChart pieChart) {
        super(bindingComponent, root, localFieldCount);
        this.llVoiceIntervene = llVoiceIntervene;
        this.tvDetail = tvDetail;
        this.tvVoiceReport = tvVoiceReport;
        this.barChart = barChart;
        this.pieChart = pieChart;
    }

    public abstract void setViewModel(WeekItemViewModel viewModel);
}
