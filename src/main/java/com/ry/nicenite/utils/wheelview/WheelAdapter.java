/*
 * WheelView draws each item with String.valueOf, so a null item shows as "null".
 */
package com.ry.nicenite.utils.wheelview;

/**
 * Items shown by a WheelView.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
