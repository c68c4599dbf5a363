// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: keeps the chart data the app hands it, no drawing engine.
package com.github.mikephil.charting.data;

/** One pie slice: the value is kept as y, x is unused. */
public class PieEntry extends Entry {

    public PieEntry(float value, String label) {
        // The label is dropped; the library keeps it for getLabel.
        super(0f, value);
    }
}
