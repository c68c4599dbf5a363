// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: keeps the chart data the app hands it, no drawing engine.
package com.github.mikephil.charting.components;

/** The text shown in a chart corner. */
public class Description extends ComponentBase {
}
