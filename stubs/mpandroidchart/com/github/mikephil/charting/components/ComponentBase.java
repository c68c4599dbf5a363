// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: keeps the chart data the app hands it, no drawing engine.
package com.github.mikephil.charting.components;

/** Shared settings of the chart parts (axes, legend, description); the stand-in draws none of them. */
public abstract class ComponentBase {

    /**
     * Ignored; MPAndroidChart hides a disabled part.
     */
    public void setEnabled(boolean enabled) {
    }
}
