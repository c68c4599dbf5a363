// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: keeps the chart data the app hands it, no drawing engine.
package com.github.mikephil.charting.renderer;

import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Base of the line-type renderers: the view port and the paint they draw with. */
public abstract class LineScatterCandleRadarRenderer {
    protected ViewPortHandler viewPortHandler;
    protected Paint renderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineScatterCandleRadarRenderer(ViewPortHandler viewPortHandler, ChartAnimator animator) {
        // The animator is ignored. The library keeps it to scale drawing during animations.
        this.viewPortHandler = viewPortHandler;
    }
}
