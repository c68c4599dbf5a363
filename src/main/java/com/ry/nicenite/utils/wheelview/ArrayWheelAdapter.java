/*
 * Holds the given list without copying it, so later changes to that list appear in the wheel on
 * its next redraw.
 */
package com.ry.nicenite.utils.wheelview;

import java.util.List;

/**
 * A WheelAdapter over a list; each item is shown with toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        // Passes the index straight to List.get. WheelView only asks for indexes in 0..count-1.
        return items.get(index);
    }
}
