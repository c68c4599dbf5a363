// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: keeps the chart data the app hands it, no drawing engine.
package com.github.mikephil.charting.animation;

/** Animation phases of a chart; this stand-in does not animate. */
public class ChartAnimator {
}
