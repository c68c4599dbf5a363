// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: keeps the chart data the app hands it, no drawing engine.
package com.github.mikephil.charting.components;

/** The legend of a chart. */
public class Legend extends ComponentBase {
}
