// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: keeps the chart data the app hands it, no drawing engine.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** Bar chart: one bar from zero to y per entry, getBarWidth() x units wide. */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xPadding() {
        return data.getBarWidth() / 2f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        super.drawData(canvas);
        float half = data.getBarWidth() / 2f;
        paint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                paint.setColor(set.getColor(i));
                canvas.drawRect(xToPixel(e.getX() - half), yToPixel(Math.max(0f, e.getY())),
                        xToPixel(e.getX() + half), yToPixel(Math.min(0f, e.getY())), paint);
            }
        }
        // Marks the highlight with a fixed dark vertical line across the chart, unlike
        // MPAndroidChart, which redraws the highlighted bar in the data set's highlight color.
        drawHighlight(canvas, Color.argb(120, 0, 0, 0));
    }
}
