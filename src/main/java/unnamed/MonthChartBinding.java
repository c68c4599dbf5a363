/*
 * Binding base for the month page layout. It exposes the line and pie charts, the
 * voice-intervention container and two text views as final fields filled once from the subclass
 * constructor, and leaves setViewModel to the concrete binding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.ry.nicenite.ui.viewpager.vm.MonthItemViewModel;

/**
 * Binding for R.layout.item_viewpager_month (Impl MonthChartBindingImpl). The charts are drawn into
 * by SleepChartBindingAdapter.
 */
public abstract class MonthChartBinding extends ViewDataBinding {
    public final LinearLayout llVoiceIntervene;
    public final LineChart lineChart;
    public final PieChart pieChart;
    public final TextView tvDetail;
    public final TextView tvVoiceReport;

    /**
     * Set by MonthChartBindingImpl.setViewModel and read at the start of each executeBindings
     * pass.
     */
    protected MonthItemViewModel viewModel;

    /**
     * The subclass finds and casts these views; localFieldCount goes straight to ViewDataBinding.
     */
    protected MonthChartBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout llVoiceIntervene, LineChart lineChart, PieChart pieChart, TextView tvDetail,
            TextView tvVoiceReport) {
        super(bindingComponent, root, localFieldCount);
        this.llVoiceIntervene = llVoiceIntervene;
        this.lineChart = lineChart;
        this.pieChart = pieChart;
        this.tvDetail = tvDetail;
        this.tvVoiceReport = tvVoiceReport;
    }

    public abstract void setViewModel(MonthItemViewModel viewModel);
}
