// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: keeps the chart data the app hands it, no drawing engine.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** Charts with an x axis and left/right y axes; values map linearly onto the content area. */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    /**
     * The axes only hold settings here and none is drawn, unlike MPAndroidChart, which draws axis
     * lines, labels and grid lines.
     */
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** The chart neither scales nor drags. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public float getXChartMin() {
        return xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : data.getXMin() - xPadding();
    }

    public float getXChartMax() {
        return data.getXMax() + xPadding();
    }

    /**
     * Only the left axis minimum counts here, and without a custom one zero is always included,
     * whereas MPAndroidChart takes the lower minimum of both axes and pads below the data by the
     * axis spacing.
     */
    public float getYChartMin() {
        return axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : Math.min(0f, data.getYMin());
    }

    /**
     * The top is the data maximum with no headroom, while MPAndroidChart takes the higher maximum
     * of both axes, padded above the data by a default top spacing.
     */
    public float getYChartMax() {
        return data.getYMax();
    }

    /** Room left beside the first and last x value (bar charts need half a bar). */
    protected float xPadding() {
        return 0f;
    }

    protected float xToPixel(float x) {
        float range = getXChartMax() - getXChartMin();
        float f = range == 0f ? 0.5f : (x - getXChartMin()) / range;
        return contentLeft() + f * (contentRight() - contentLeft());
    }

    protected float yToPixel(float y) {
        float range = getYChartMax() - getYChartMin();
        float f = range == 0f ? 0f : (y - getYChartMin()) / range;
        return contentBottom() - f * (contentBottom() - contentTop());
    }

    /** The entry whose x lies nearest to the touched x, over all data sets. */
    @Override
    protected Highlight getHighlightByTouchPoint(float px, float py) {
        if (isEmpty() || contentRight() <= contentLeft()) {
            return null;
        }
        float x = getXChartMin() + (px - contentLeft()) / (contentRight() - contentLeft()) * (getXChartMax() - getXChartMin());
        Highlight best = null;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            Entry e = data.getDataSetByIndex(i).getEntryForXValue(x);
            if (e != null && (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x))) {
                best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }

    /** The highlight line across the chart at the highlighted x. */
    protected void drawHighlight(Canvas canvas, int color) {
        Highlight h = getHighlight();
        if (h == null) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        paint.setColor(color);
        float x = xToPixel(h.getX());
        canvas.drawLine(x, contentTop(), x, contentBottom(), paint);
    }

    @Override
    protected void drawData(Canvas canvas) {
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(contentLeft(), contentTop(), contentRight(), contentBottom(), paint);
        }
    }
}
