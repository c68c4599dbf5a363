// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: keeps the chart data the app hands it, no drawing engine.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

/** Pie (or ring) chart: slices clockwise from 12 o'clock, sized by value. */
public class PieChart extends Chart<PieData> {
    private boolean drawHole = true;
    private float holeRadiusPercent = 50f;
    private int holeColor = Color.WHITE;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Slice values are drawn as given; percent, label and rotation settings are not drawn with. */
    public void setUsePercentValues(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    private float total() {
        float sum = 0f;
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            sum += Math.abs(set.getEntryForIndex(i).getY());
        }
        return sum;
    }

    private RectF pieRect() {
        float size = Math.min(contentRight() - contentLeft(), contentBottom() - contentTop());
        float cx = (contentLeft() + contentRight()) / 2f;
        float cy = (contentTop() + contentBottom()) / 2f;
        return new RectF(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
    }

    /** A pie highlight's x is the slice index. */
    @Override
    protected Entry entryFor(Highlight h) {
        int index = (int) h.getX();
        if (data == null || h.getDataSetIndex() != 0 || index < 0 || index >= data.getDataSet().getEntryCount()) {
            return null;
        }
        return data.getDataSet().getEntryForIndex(index);
    }

    /** The slice under the touch point (outside the hole), as a highlight with the slice index as x. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (isEmpty() || total() == 0f) {
            return null;
        }
        RectF r = pieRect();
        float dx = x - r.centerX();
        float dy = y - r.centerY();
        float dist = (float) Math.sqrt(dx * dx + dy * dy);
        float radius = r.width() / 2f;
        if (dist > radius || (drawHole && dist < radius * holeRadiusPercent / 100f)) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) + 90f;
        if (angle < 0f) {
            angle += 360f;
        }
        PieDataSet set = data.getDataSet();
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total() * 360f;
            if (angle < start + sweep) {
                return new Highlight(i, set.getEntryForIndex(i).getY(), 0);
            }
            start += sweep;
        }
        return null;
    }

    /**
     * The highlighted slice is drawn like the others, while MPAndroidChart pushes it outward by
     * the data set's selection shift.
     */
    @Override
    protected void drawData(Canvas canvas) {
        float total = total();
        if (total == 0f) {
            return;
        }
        RectF r = pieRect();
        float ring = drawHole ? r.width() / 2f * (1f - holeRadiusPercent / 100f) : r.width() / 2f;
        RectF arcRect = new RectF(r.left + ring / 2f, r.top + ring / 2f, r.right - ring / 2f, r.bottom - ring / 2f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        PieDataSet set = data.getDataSet();
        float start = -90f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(arcRect, start, sweep, false, paint);
            start += sweep;
        }
        // Only the hole is filled; MPAndroidChart also draws a half-transparent ring around the
        // hole by default.
        if (drawHole && Color.alpha(holeColor) != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(holeColor);
            canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2f - ring, paint);
        }
    }
}
