/*
 * Called once per gesture with the final index, not for each item passed while dragging.
 */
package com.ry.nicenite.utils.wheelview;

/**
 * Called when the user moves a WheelView to another item.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
