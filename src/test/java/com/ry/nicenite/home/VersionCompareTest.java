/*
 * Checks AppUpdater.compareVersion against pairs of version strings, asserting only the sign of
 * each result.
 */
package com.ry.nicenite.home;

import com.ry.nicenite.utils.AppUpdater;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The version order AppUpdater offers updates by: numeric segments, then the number of segments. */
public class VersionCompareTest {
    @Test
    public void versionOrder() {
        assertTrue(AppUpdater.compareVersion("1.0.8", "1.0.9") < 0);
        // Segments compare as numbers, so 10 comes after 9, although "1.0.10" sorts before "1.0.9"
        // as text.
        assertTrue(AppUpdater.compareVersion("1.0.8", "1.0.10") < 0);
        assertTrue(AppUpdater.compareVersion("1.1.0", "1.0.9") > 0);
        // When the leading segments are equal, the version with fewer segments comes first.
        assertTrue(AppUpdater.compareVersion("1.0", "1.0.1") < 0);
        assertEquals(0, AppUpdater.compareVersion("1.0.8", "1.0.8"));
    }
}
