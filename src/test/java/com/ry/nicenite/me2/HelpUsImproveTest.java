/*
 * Opens help us improve from the about screen, sets the two data-sharing switches and checks the
 * stored flags. It then reopens the screen to see the switches restored, and checks what the about
 * screen's version check leaves in the device bean.
 */
package com.ry.nicenite.me2;

import android.app.Activity;
import android.widget.CompoundButton;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.utils.BleDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J33: help us improve (me tab, about us): the two data-sharing switches are stored and shown again. */
@RunWith(RobolectricTestRunner.class)
public class HelpUsImproveTest {
    @Test
    public void storesTheTwoSharingSwitches() throws Exception {
        AppHost host = Me2Screens.meTab("13800000033");
        host.click(R.id.row_about_us).run(1000);
        Activity about = host.current;
        host.click(R.id.row_help_us_improve).run(1000);
        CompoundButton collect = (CompoundButton) host.view(R.id.switch_collect_data);
        CompoundButton behavior = (CompoundButton) host.view(R.id.switch_behavior_data);
        assertFalse(collect.isChecked());
        assertFalse(behavior.isChecked());

        // The collect switch is clicked once to turn it on; the behaviour switch is clicked twice,
        // ending off.
        collect.performClick();
        behavior.performClick();
        behavior.performClick();
        assertTrue(SpUtils.getInstance().getBoolean("is_allow_collect_data", false));
        // The default here is true, so the assertion passes only if false was actually written.
        assertFalse(SpUtils.getInstance().getBoolean("is_allow_behavior_data", true));

        // The switch screen is finished and the about screen made current, so the next tap builds
        // the screen again from the stored values.
        host.current.finish();
        host.current = about;
        host.click(R.id.row_help_us_improve).run(1000);
        assertTrue(((CompoundButton) host.view(R.id.switch_collect_data)).isChecked());
        assertFalse(((CompoundButton) host.view(R.id.switch_behavior_data)).isChecked());

        // Its version check keeps the server's firmware version and address for the device screen.
        host.click(R.id.row_check_version).run(2000);
        // 1.0.3 is the latest firmware version the device screen lists.
        assertEquals("1.0.3", BleDeviceManager.getInstance().deviceBean.getLatestVersion());
        assertTrue(BleDeviceManager.getInstance().deviceBean.getHardwareUrl().endsWith("files/firmware-1.0.3.zip"));
    }
}
