package com.ry.nicenite.me;

import com.ry.nicenite.utils.AppUpdater;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** AppUpdater.compareVersion, which decides the update offers: segment by segment, numbers by length then text. */
public class VersionTest {
    @Test
    public void compareVersion() {
        assertEquals(0, AppUpdater.compareVersion("1.0.8", "1.0.8"));
        assertTrue(AppUpdater.compareVersion("1.0.8", "1.0.9") < 0);
        assertTrue(AppUpdater.compareVersion("1.0.8", "1.0.10") < 0);
        assertTrue(AppUpdater.compareVersion("1.1.0", "1.0.10") > 0);
        assertTrue(AppUpdater.compareVersion("2.0", "1.9.9") > 0);
        assertTrue(AppUpdater.compareVersion("1.0", "1.0.1") < 0);
    }
}
