// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: keeps the chart data the app hands it, no drawing engine.
package com.github.mikephil.charting.interfaces.dataprovider;

/** A chart with a y range. */
public interface BarLineScatterCandleBubbleDataProvider {

    float getYChartMax();

    float getYChartMin();
}
