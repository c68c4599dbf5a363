// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: keeps the chart data the app hands it, no drawing engine.
package com.github.mikephil.charting.data;

/** One bubble: a point with a size. */
public class BubbleEntry extends Entry {
}
