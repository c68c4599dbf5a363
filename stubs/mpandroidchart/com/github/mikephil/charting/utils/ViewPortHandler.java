// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: keeps the chart data the app hands it, no drawing engine.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The content area of a chart, in pixels. */
public class ViewPortHandler {
    /**
     * The rect is never resized here, so every content edge stays 0. The library sets it from the
     * chart size and offsets.
     */
    private final RectF contentRect = new RectF();

    public float contentLeft() {
        return contentRect.left;
    }

    public float contentTop() {
        return contentRect.top;
    }

    public float contentRight() {
        return contentRect.right;
    }

    public float contentBottom() {
        return contentRect.bottom;
    }
}
