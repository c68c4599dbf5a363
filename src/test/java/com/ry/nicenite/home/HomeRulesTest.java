/*
 * Feeds hand-built pillow frames into BleDeviceManager's data receiver and checks the state it
 * stores, then drives the app through AppHost to reach the update dialog. frame builds one reply,
 * receive frames a payload and hands it over as a single notification, and receivePacket joins
 * several frames into one notification. The manager, session and shown dialogs are shared
 * singletons, so every test ends in released, which clears them for the next test.
 */
package com.ry.nicenite.home;

import android.app.Dialog;
import android.widget.TextView;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.entity.DevMusicBean;
import com.ry.nicenite.utils.BleDeviceManager;
import com.ry.nicenite.utils.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import me.goldze.mvvmhabit.base.ContainerActivity;
import unnamed.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the home and device jobs rest on: the pillow's replies as the app reads them, and the update branches. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @After
    public void release() {
        released();
    }

    /** The manager, the session and AppUpdater's dialog outlive a test; ServerRulesTest releases them here too. */
    static void released() {
        // The manager is released, the session logged out and every shown dialog dismissed, so no
        // device state, login or leftover dialog reaches the next test.
        BleDeviceManager.getInstance().release();
        UserSession.getInstance().logout();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
    }

    public static byte[] frame(int type, byte... payload) {
        // A frame is the lead byte, the payload length, the type, the payload and one check byte,
        // so it is four bytes longer than the payload; the length is cast to a byte, so payloads
        // over 255 bytes would wrap.
        byte[] f = new byte[payload.length + 4];
        f[0] = (byte) 0xA5;
        f[1] = (byte) payload.length;
        f[2] = (byte) type;
        System.arraycopy(payload, 0, f, 3, payload.length);
        // The check byte starts as zero in the new array and ends as the XOR of every byte before
        // it: for frame(0x18, 0x05) it is A5 ^ 01 ^ 18 ^ 05 = B9, giving A5 01 18 05 B9.
        for (int i = 0; i < f.length - 1; i++) {
            f[f.length - 1] ^= f[i];
        }
        return f;
    }

    public static void receive(int type, byte... payload) {
        byte[] f = frame(type, payload);
        // The receiver gets no device and the frame's full length, so each call is one
        // notification holding exactly one frame.
        BleDeviceManager.getInstance().dataReceiver.onDataReceived(null, f, f.length);
    }

    static void receive(int type, String text) {
        receive(type, text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Replies outside the query chain: battery and pickup digits read as decimal, volume's first byte, zero readings
     * (their payload is emptied as all zeros), play status, texts.
     */
    @Test
    public void pillowReplies() {
        BleDeviceManager ble = BleDeviceManager.getInstance();
        receive(0x18, (byte) 0x05);
        assertEquals(5, ble.getPower());
        receive(0x18, (byte) 0x00);
        assertEquals(0, ble.getPower());
        receive(0x17, (byte) 0x02, (byte) 0x07);
        assertEquals(2, ble.getPickupStatus());
        // 0x0A is ten as a byte but not a decimal digit, so the assert expects the earlier 2 to
        // stay.
        receive(0x17, (byte) 0x0A);
        assertEquals("a pickup status that is not decimal digits is kept as it was", 2, ble.getPickupStatus());
        receive(0x17, (byte) 0x00);
        assertEquals(0, ble.getPickupStatus());
        // Only the first payload byte sets the stored volume: 0x0A gives 10, and the trailing 0x01
        // does not change it.
        receive(0x20, (byte) 0x0A, (byte) 0x01);
        assertEquals(10, SpUtils.getInstance().getInt("note_music_volume_status", 0));
        receive(0x20, (byte) 0x00);
        assertEquals(0, SpUtils.getInstance().getInt("note_music_volume_status", -1));
        receive(0x1C, (byte) 0x00, (byte) 0x01, (byte) 0x0C);
        assertTrue(ble.isPlaying());
        assertEquals(12, ble.getPlayingNum());
        receive(0x19, "sensity=4\nversion=2.0.1");
        assertEquals(4, SpUtils.getInstance().getInt("sensitivity", 0));
        assertEquals("2.0.1", SpUtils.getInstance().getString("hardware_ver", ""));
        assertEquals("2.0.1", ble.deviceBean.getCurVersion());
        receive(0x11, "registed=1\n");
        assertTrue(ble.deviceBean.isActivate());
        receive(0x11, "registed=0");
        assertFalse(ble.deviceBean.isActivate());
        // The uuid comes in pieces that are joined in order, and it is read only after the empty
        // 0x0F frame.
        receive(0x0E, "ABC");
        receive(0x0E, "123");
        receive(0x0F);
        assertEquals("ABC123", ble.deviceBean.getUuid());

        // The shared list buffer is emptied first so text left by earlier replies cannot join this
        // list.
        ble.musicListBuffer.setLength(0);
        // The list is split mid-entry across two frames ("2:" then "3"), so entries come from the
        // joined text; the third, "12:4", keeps its index as two hex digits, "0C", and its id as
        // "4".
        receive(0x1D, "1:1\n2:");
        receive(0x1F, "3\n12:4");
        List<DevMusicBean> tracks = ble.getDevMusicList();
        assertEquals(3, tracks.size());
        assertEquals("0C", tracks.get(2).getIndex());
        assertEquals("4", tracks.get(2).getId());
    }

    /** Frames that arrive together in one notification are each handled: two of equal length, and three. */
    @Test
    public void framesInOnePacket() {
        BleDeviceManager ble = BleDeviceManager.getInstance();
        // Two five-byte frames in one buffer must both be handled, not only the first.
        receivePacket(frame(0x18, (byte) 0x03), frame(0x17, (byte) 0x04));
        assertEquals(3, ble.getPower());
        assertEquals(4, ble.getPickupStatus());
        // A longer frame in the middle must not hide the one after it.
        receivePacket(frame(0x18, (byte) 0x01), frame(0x20, (byte) 0x0B, (byte) 0x01), frame(0x17, (byte) 0x02));
        assertEquals(1, ble.getPower());
        assertEquals(11, SpUtils.getInstance().getInt("note_music_volume_status", 0));
        assertEquals(2, ble.getPickupStatus());
    }

    private static void receivePacket(byte[]... frames) {
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        for (byte[] f : frames) {
            packet.write(f, 0, f.length);
        }
        byte[] p = packet.toByteArray();
        BleDeviceManager.getInstance().dataReceiver.onDataReceived(null, p, p.length);
    }

    /**
     * AppUpdater's branches: an equal version checked from About gives the "latest" toast and no dialog; a minimum
     * version above the app's forces the update: the dialog cannot be cancelled and its other button leaves.
     */
    @Test
    public void updateBranches() throws Exception {
        // The latest version is set to the app's own, so neither launch nor the About check offers
        // an update.
        AppHost.server().setConfig("app.latest", "1.0.8");
        try {
            AppHost.loggedIn("13900001999", "abc123");
            HomeJobsTest.pillow();
            AppHost host = new AppHost().launch().run(3000);
            assertNull(HomeJobsTest.shown("Fixes"));
            HomeJobsTest.tab(host, 3);
            host.click(R.id.row_about_us).run(500);
            assertTrue(host.current instanceof ContainerActivity);
            host.click(R.id.row_check_version).run(1500);
            assertEquals(host.current.getString(R.string.version_is_latest), AppHost.toast());
            assertNull(HomeJobsTest.shown("Fixes"));

            AppHost.server().setConfig("app.latest", "1.0.9");
            AppHost.server().setConfig("app.atleast", "1.0.9");
            host.click(R.id.row_check_version).run(1500);
            Dialog forced = HomeJobsTest.shown("Fixes");
            assertNotNull(forced);
            // Back leaves the forced dialog open; its right button reads sign out and clicking it
            // finishes the current activity.
            forced.onBackPressed();
            assertTrue(forced.isShowing());
            assertEquals(host.current.getString(R.string.sign_out), ((TextView) forced.findViewById(R.id.btn_confirm_right)).getText().toString());
            forced.findViewById(R.id.btn_confirm_right).performClick();
            assertTrue(host.current.isFinishing());
        } finally {
            // The finally block restores latest 1.0.9 and minimum 1.0.0 even when an assert fails,
            // so later tests do not inherit a forced update.
            AppHost.server().setConfig("app.latest", "1.0.9");
            AppHost.server().setConfig("app.atleast", "1.0.0");
        }
    }
}
