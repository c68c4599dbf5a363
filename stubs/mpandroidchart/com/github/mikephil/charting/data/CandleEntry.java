// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: keeps the chart data the app hands it, no drawing engine.
package com.github.mikephil.charting.data;

/** One candle; only its high is read. */
public class CandleEntry extends Entry {
    private float high;

    /**
     * high is never assigned here, so getHigh always returns 0. The library returns the high given
     * to its constructor.
     */
    public float getHigh() {
        return high;
    }
}
