/*
 * Applies the app's styling to MPAndroidChart views and sets their data. The line and bar methods
 * each build a data set and share setupAxes, which sets up the axes and an x-axis formatter that
 * labels each entry with its time. They then attach the listener and data and call invalidate to
 * redraw. The ring chart is set up on its own, and colours are read through each chart's own
 * context.
 */
package com.ry.nicenite.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.nicenite.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fills the report charts: the snore line charts (home, day, month), the week bar chart and the
 * score ring.
 */
public class ChartUtils {
    /** Colour of the circles on flagged (loud) points. */
    private static final int MARK_COLOR = Color.RED;

    /**
     * Line chart of entries; times are the x labels, parallel to entries (times[i] is the time in
     * milliseconds of entries[i]). Each entry whose x is in marks gets a red circle; marks may be
     * null.
     */
    public static void showLineChart(Context context, LineChart lineChart, ArrayList<Entry> entries,
                                     ArrayList<Float> marks, List<Long> times,
                                     OnChartValueSelectedListener listener) {
        // The chart's own context: the fragment that hands context in may be detached already.
        int lineColor = ContextCompat.getColor(lineChart.getContext(), R.color.purple_741);
        // The label "db" never shows, because setupAxes turns the legend off.
        LineDataSet dataSet = new LineDataSet(entries, "db");
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setColor(lineColor);
        dataSet.setLineWidth(1.5f);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(lineColor);
        dataSet.setHighLightColor(lineColor);
        List<Integer> circleColors = new ArrayList<>();
        boolean anyMark = false;
        for (Entry entry : entries) {
            // contains boxes the x value into a Float and needs an exact match, so a mark of 3.0
            // flags the entry at x 3.0 but not one at x 3.01.
            boolean marked = marks != null && marks.contains(entry.getX());
            anyMark |= marked;
            // Unmarked points get a transparent circle, so only marked points show a circle.
            // Adding one colour per entry keeps the colour list in step with the entries; with no
            // marks at all, circles are switched off.
            circleColors.add(marked ? MARK_COLOR : Color.TRANSPARENT);
        }
        dataSet.setDrawCircles(anyMark);
        if (anyMark) {
            dataSet.setCircleColors(circleColors);
            dataSet.setCircleRadius(3f);
        }

        setupAxes(lineChart, entries, times);
        lineChart.setOnChartValueSelectedListener(listener);
        lineChart.setData(new LineData(dataSet));
        lineChart.invalidate();
    }

    /** Bar chart of entries; times are the x labels, parallel to entries as in showLineChart. */
    public static void showBarChart(Context context, BarChart barChart, ArrayList<BarEntry> entries,
                                    List<Long> times, OnChartValueSelectedListener listener) {
        BarDataSet dataSet = new BarDataSet(entries, "sleep");
        dataSet.setColor(ContextCompat.getColor(barChart.getContext(), R.color.purple_741));
        dataSet.setDrawValues(false);
        BarData barData = new BarData(dataSet);
        // Bars are 0.5 x units wide, so with entries at whole-number x, half of each step stays
        // empty.
        barData.setBarWidth(0.5f);

        // BarEntry extends Entry, so the bar entries are copied into a List<Entry> for the shared
        // axis code; the copy holds the same entry objects.
        setupAxes(barChart, new ArrayList<Entry>(entries), times);
        barChart.setOnChartValueSelectedListener(listener);
        barChart.setData(barData);
        barChart.invalidate();
    }

    /** Ring (pie with a large hole) of the given slices, coloured in order by colors. */
    public static void showRingPieChart(PieChart pieChart, List<PieEntry> entries, List<Integer> colors) {
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        dataSet.setSliceSpace(0f);
        dataSet.setDrawValues(false);

        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.setDrawHoleEnabled(true);
        // The hole takes 85 percent of the radius, leaving a thin ring that the slices share in
        // proportion to their values.
        pieChart.setHoleRadius(85f);
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setRotationEnabled(false);
        pieChart.setTouchEnabled(false);
        pieChart.setData(new PieData(dataSet));
        pieChart.invalidate();
    }

    private static void setupAxes(BarLineChartBase<?> chart, List<Entry> entries, List<Long> times) {
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new TimeAxisFormatter(entries, times));

        // The left axis always starts at 0 and the right axis is hidden, so all values read
        // against one scale that starts at zero.
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisRight().setEnabled(false);
    }

    /**
     * Labels an x position with the time of the entry at that x: "HH:mm" when all times lie within
     * one day, "MM/dd" otherwise. Positions without an entry get no label.
     */
    private static class TimeAxisFormatter extends ValueFormatter {
        private final List<Entry> entries;
        private final List<Long> times;
        private final SimpleDateFormat format;

        TimeAxisFormatter(List<Entry> entries, List<Long> times) {
            this.entries = entries;
            this.times = times;
            // The span is the last time minus the first, so it covers the whole range only when
            // times are in ascending order; an empty list gives 0 and the "HH:mm" pattern. For
            // example, 22:00 to 06:00 the next day is 8 hours, giving HH:mm, while a seven-day
            // list spans more than 24 hours, giving MM/dd.
            long span = times.isEmpty() ? 0 : times.get(times.size() - 1) - times.get(0);
            format = new SimpleDateFormat(span <= 24L * 60 * 60 * 1000 ? "HH:mm" : "MM/dd", Locale.getDefault());
        }

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // A linear search that stops at the end of the shorter list, so if times is shorter
            // than entries, the extra points get no label instead of throwing.
            for (int i = 0; i < entries.size() && i < times.size(); i++) {
                // Anything within half a unit counts as a hit: the label at x 3 uses an entry at x
                // 3 or at 3.4, but not one at 3.6.
                if (Math.abs(entries.get(i).getX() - value) < 0.5f) {
                    return format.format(times.get(i));
                }
            }
            return "";
        }
    }
}
