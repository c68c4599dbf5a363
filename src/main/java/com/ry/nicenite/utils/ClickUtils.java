/*
 * Keeps one shared timestamp for all callers, so two calls to isFastDoubleClick within two seconds
 * count as a double press. The method is synchronized because that timestamp is static.
 */
package com.ry.nicenite.utils;

import android.os.SystemClock;

/**
 * Detects a second press that follows the previous one within two seconds (double back to exit).
 */
public final class ClickUtils {
    private static final long INTERVAL_MS = 2000;
    private static long lastClickTime = -1;

    private ClickUtils() {
    }

    /**
     * True when the previous call was less than 2 s ago. A detected double press is consumed, so
     * the call after it starts a new pair.
     */
    public static synchronized boolean isFastDoubleClick() {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so a clock
        // reset cannot turn the gap negative.
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < INTERVAL_MS) {
            lastClickTime = -1;
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
