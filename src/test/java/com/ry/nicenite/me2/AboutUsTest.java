/*
 * Walks the about-us screen from the me tab in a single test. It covers the version text, the two
 * web pages, the update check before and after the installed version is raised, and the hidden
 * mode switch that stores classic Bluetooth and schedules a relaunch. Setting host.current by hand
 * returns to the about screen between steps without finishing the pages opened above it.
 */
package com.ry.nicenite.me2;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import com.melratec.bluetooth.ibridge.BluetoothIBridgeDevice;
import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.app.TApplication;
import com.ry.nicenite.ui.base.SplashActivity;
import com.ry.nicenite.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32: about us from the me tab: app version, about and privacy pages, version check, the hidden Bluetooth mode switch. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {
    @Test
    public void showsVersionPagesUpdateAndSwitchesBluetoothMode() throws Exception {
        AppHost host = Me2Screens.meTab("13800000032");
        host.click(R.id.row_about_us).run(1000);
        Activity about = host.current;
        assertTrue(host.texts().toString(), host.texts().contains("V 1.0.8"));

        // On the about screen, the about row opens the web page, and the English asset is
        // expected.
        host.click(R.id.row_about_us).run(500);
        assertPage(host, "About us", "file:///android_asset/AboutUs_en.html");
        host.current = about;
        host.click(R.id.tv_privacy).run(500);
        assertPage(host, "Privacy policy", "file:///android_asset/userProtocol_en.html");
        host.current = about;

        host.click(R.id.row_check_version).run(2000);
        assertNotNull(AppHost.dialog());
        assertTrue(host.texts().toString(), host.texts().contains("New version available"));
        AppHost.dialog().dismiss();
        // The installed build is what the check compares: once it is the server's latest, it says so.
        shadowOf(AppHost.app().getPackageManager()).getInternalMutablePackageInfo(AppHost.app().getPackageName()).versionName = "1.0.9";
        // With the installed build raised from 1.0.8 to 1.0.9, the same check finds nothing newer:
        // no dialog appears, only a latest-version toast.
        host.click(R.id.row_check_version).run(2000);
        assertNull(AppHost.dialog());
        assertEquals(host.current.getString(R.string.version_is_latest), AppHost.toast());

        assertEquals(BluetoothIBridgeDevice.DEVICE_TYPE_BLE, TApplication.toothMode);
        // Eleven taps on the hidden view switch the mode from BLE to classic.
        for (int i = 0; i < 11; i++) {
            host.click(R.id.mode_switch_view);
        }
        assertEquals(BluetoothIBridgeDevice.DEVICE_TYPE_CLASSIC, SpUtils.getInstance().getInt("tooth_mode", -1));
        assertEquals(BluetoothIBridgeDevice.DEVICE_TYPE_CLASSIC, TApplication.toothMode);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) AppHost.app().getSystemService(Context.ALARM_SERVICE));
        // The switch schedules an alarm whose PendingIntent opens SplashActivity, and the about
        // screen finishes.
        ShadowAlarmManager.ScheduledAlarm relaunch = alarms.getNextScheduledAlarm();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(relaunch.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(about.isFinishing());
    }

    private static void assertPage(AppHost host, String title, String url) {
        // Checks that the current screen is the web view, then its title text and the URL last
        // loaded into the WebView.
        assertTrue(host.current instanceof WebViewActivity);
        assertEquals(title, ((TextView) host.view(R.id.h5_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) host.view(R.id.web_view)).getLastLoadedUrl());
    }
}
