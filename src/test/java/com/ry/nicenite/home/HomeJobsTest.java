/*
 * Runs the home screen and pillow jobs from a cold launch. pillow loads the readings the pillow
 * will report, launch logs in a new account with the chosen collect-data consent, and queried
 * waits until BleDeviceManager's query chain has ended. The tests then compare what the app stored
 * against what it shows. Stored values are read from shared preferences, the VoiceBean and
 * InflateBean tables and BleDeviceManager's fields. Waiting is done by until, which runs host time
 * in 200 ms steps. After every test, the Bluetooth manager, the session and any shown dialogs are
 * released so nothing carries into the next test.
 */
package com.ry.nicenite.home;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nicenite.app.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.melratec.bluetooth.ibridge.BluetoothIBridgeDevice;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.entity.InflateBean;
import com.ry.nicenite.entity.VoiceBean;
import com.ry.nicenite.pillow.Pillow;
import com.ry.nicenite.ui.home.activity.HomeActivity;
import com.ry.nicenite.ui.login.LoginActivity;
import com.ry.nicenite.ui.me.MeFragment;
import com.ry.nicenite.ui.music.MusicFragment;
import com.ry.nicenite.ui.viewpager.view.RecordFragment;
import com.ry.nicenite.utils.BleDeviceManager;
import com.ry.nicenite.utils.UpdateAppService;
import com.ry.nicenite.utils.UserSession;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowDialog;

import android.widget.ImageView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import unnamed.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home and device jobs J11-J16, run from the launcher against the server replacement and the pillow stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Counter behind the phone numbers in launch; each call takes the next one, so no two launches
     * share an account.
     */
    private static int phones;

    @After
    public void releaseBluetooth() {
        // The manager is a process-wide singleton; HomeActivity.onDestroy (not reached here) would release it.
        BleDeviceManager.getInstance().release();
        // Logging out lets the next test's launch decide the login state itself.
        UserSession.getInstance().logout();
        // AppUpdater keeps its update dialog in a static field and offers no second one while that one shows.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dismissing every shown dialog, whether or not it is still showing, lets the next
            // test's update offer appear.
            d.dismiss();
        }
    }

    /** Logged in (the collect-data consent as given on Login), pillow in reach, launched until the query chain ends. */
    /** A short night (yesterday evening, inside the app's window): two snoring readings, one quiet, one inflation. */
    static Pillow pillow() {
        // The readings set below are what the pillow reports when the app queries it.
        Pillow pillow = AppHost.pillow();
        // Yesterday's date in yyyy-MM-dd, taken from now minus 86400000 ms, which is 24 hours.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        // Each line is a timestamp, then "::", then snored, count and db fields; the two snoring
        // lines have counts 5 and 3, which add up to the summary's 8 later.
        pillow.setSnoreLines(Arrays.asList(day + " 22:00:10::snored:1;count:5;db:70.5",
                day + " 22:30:40::snored:1;count:3;db:62.0", day + " 23:10:00::snored:0;count:0;db:40.2"));
        // One inflation time, 20 seconds after the first reading.
        pillow.setInflationLines(Arrays.asList(day + " 22:00:30"));
        return pillow;
    }

    static AppHost home(boolean consent) throws Exception {
        // Launch, then wait for the queries; tests that must act before the queries end call
        // launch alone.
        return queried(launch(consent));
    }

    static AppHost launch(boolean consent) throws Exception {
        // A fresh login per launch: the first call gives "1390000" + "0001" = 13900000001, the
        // next 13900000002.
        AppHost.loggedIn("1390000" + String.format(Locale.US, "%04d", ++phones), "abc123");
        // The consent flag is written after loggedIn and before the launch, so the started app
        // already sees it.
        SpUtils.getInstance().put("is_allow_collect_data", consent);
        // Only 500 ms, because connecting and querying are awaited separately in queried.
        return new AppHost().launch().run(500);
    }

    /** Until the query chain has ended with the inflation times. */
    static AppHost queried(AppHost host) throws Exception {
        // Waits up to 20000 ms for mpsInfoBuffer to hold anything, then gives 1500 ms more for the
        // app to act on that last answer.
        until(host, 20000, () -> !BleDeviceManager.getInstance().mpsInfoBuffer.toString().isEmpty());
        return host.run(1500);
    }

    static void until(AppHost host, long millis, Callable<Boolean> done) throws Exception {
        // The condition is checked before each 200 ms step, so a limit of 10000 ms allows at most
        // 50 steps.
        for (long t = 0; t < millis && !done.call(); t += 200) {
            host.run(200);
        }
        // One more check after the loop lets a condition met on the last step pass; otherwise the
        // assertion fails with "timed out".
        assertTrue("timed out", done.call());
    }

    static Dialog shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing count, and a dialog matches if any of its window's text
            // contains the given text; returns the first match, or null when there is none.
            if (d.isShowing() && AppHost.texts(d.getWindow().getDecorView()).toString().contains(text)) {
                return d;
            }
        }
        return null;
    }

    /**
     * The tab bar's first child holds the tab buttons. Index 0 is Home, and 1 to 3 show
     * RecordFragment, MusicFragment and MeFragment, as connectAndQuery checks. 300 ms lets the
     * switch complete.
     */
    static void tab(AppHost host, int index) throws Exception {
        ((android.view.ViewGroup) ((android.view.ViewGroup) host.view(R.id.tab_bar)).getChildAt(0)).getChildAt(index).performClick();
        host.run(300);
    }

    static int icon(AppHost host, int id) {
        // Icons are compared by the drawable resource id the ImageView was built from, read
        // through its shadow.
        return shadowOf(((ImageView) host.view(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(AppHost host, int id) {
        return ((android.widget.TextView) host.view(id)).getText().toString();
    }

    /** J11: without login (Login's skip) Home opens and a tab switch goes back to Login. */
    @Test
    public void homeShellLoggedOut() throws Exception {
        pillow();
        AppHost host = new AppHost().launch().run(1000);
        assertTrue(host.current instanceof LoginActivity);
        // skip opens Home with no login.
        host.click(R.id.tv_login_skip).run(500);
        assertTrue(host.current instanceof HomeActivity);
        // Tab 2 needs a login, so it leads back to Login.
        tab(host, 2);
        assertTrue(host.current instanceof LoginActivity);
    }

    /**
     * J12: location asked for and granted, scan, connect and the whole query chain; what the pillow answered is what
     * the app keeps; disconnect shown, and a new search from there connects again; a disconnect on another tab.
     */
    @Test
    public void connectAndQuery() throws Exception {
        Pillow pillow = pillow();
        pillow.setVolume(18);
        pillow.setVersion("1.0.5");
        // Location is denied before the launch, so the app shows its location dialog instead of
        // scanning.
        shadowOf(AppHost.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppHost host = launch(false);
        assertFalse(pillow.isConnected());
        // The dialog is found by its location_service text, and its left button triggers the
        // permission request.
        shown(host.current.getString(R.string.location_service)).findViewById(R.id.btn_confirm_left).performClick();
        String[] asked = shadowOf(host.current).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // The grant is recorded for the app first, and then the activity's callback is invoked
        // directly with the permissions it asked for.
        AppHost.grant(asked);
        host.current.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        queried(host);
        BleDeviceManager ble = BleDeviceManager.getInstance();
        assertTrue(pillow.isConnected());
        // A non-empty clock shows that the app sent the time to the pillow.
        assertFalse(pillow.getClock().isEmpty());
        assertEquals(pillow.getMac(), ble.deviceBean.getMac());
        assertEquals(pillow.getUuid(), ble.deviceBean.getUuid());
        // The version 1.0.5 and volume 18 set on the pillow above come back as stored preferences.
        assertEquals("1.0.5", SpUtils.getInstance().getString("hardware_ver", ""));
        assertEquals(18, SpUtils.getInstance().getInt("note_music_volume_status", 0));
        assertEquals(pillow.getBattery(), ble.getPower());
        // The pillow reports three tracks, and Home's disconnected view stays hidden.
        assertEquals(3, ble.getDevMusicList().size());
        assertEquals(View.GONE, host.view(R.id.home_disconnect_container).getVisibility());
        // Without the collect-data consent the readings are stored but not uploaded.
        List<VoiceBean> rows = SQLite.select().from(VoiceBean.class).queryList();
        // All three readings are stored, but none is marked uploaded without consent, and the
        // snoring count shows "--".
        assertEquals(3, rows.size());
        assertFalse(rows.get(0).isUpload());
        assertEquals("--", text(host, R.id.tv_snoring_count));

        // J16: the server's catalogue is cached and names the pillow's tracks.
        assertTrue(SpUtils.getInstance().getString("music_list", "").contains("Forest night"));
        assertEquals("Forest night", ble.getDevMusicList().get(1).getName());

        // Dropping the link shows the disconnected view and the blk_connect_fail toast within a
        // second.
        pillow.disconnect();
        host.run(1000);
        assertEquals(View.VISIBLE, host.view(R.id.home_disconnect_container).getVisibility());
        assertEquals(host.current.getString(R.string.blk_connect_fail), AppHost.toast());
        // The search button in the disconnected view starts a new scan, which must reconnect
        // within 10 s.
        host.click(R.id.btn_search_device);
        until(host, 10000, pillow::isConnected);
        host.run(1500);

        // A disconnect while another tab is shown: the toast, and Home's disconnected view when its tab is chosen again.
        HomeActivity home = (HomeActivity) host.current;
        tab(host, 2);
        // Clearing earlier toasts means the one checked next comes from this disconnect.
        org.robolectric.shadows.ShadowToast.reset();
        pillow.disconnect();
        host.run(1000);
        assertEquals(home.getString(R.string.blk_connect_fail), AppHost.toast());
        // Back on tab 0, Home shows the disconnect that happened while it was hidden.
        tab(host, 0);
        assertEquals(View.VISIBLE, host.view(R.id.home_disconnect_container).getVisibility());

        // J11: the four tabs show their screens; one Back warns, a quick second one leaves.
        Class<?>[] expected = {RecordFragment.class, MusicFragment.class, MeFragment.class};
        // Tab i is checked against expected[i - 1], looking up the current fragment in
        // frameLayout.
        for (int i = 1; i <= 3; i++) {
            tab(host, i);
            assertTrue(expected[i - 1].isInstance(home.getSupportFragmentManager().findFragmentById(R.id.frameLayout)));
        }
        // No host time passes between the two Back presses, so the second falls within the leave
        // window.
        home.onBackPressed();
        assertEquals(home.getString(R.string.leave_tip), AppHost.toast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * J13 + J14: with consent the pillow's readings and inflation times are uploaded and marked; the summary came
     * before them ("--"), a pull to refresh asks the pillow again and shows the server's summary of the uploaded night;
     * the curve is drawn from the stored readings; the icons follow the pillow's state.
     */
    @Test
    public void homeTabUploadAndSummary() throws Exception {
        Pillow pillow = pillow();
        // Battery 2 and pickup 2 are the states the icons are checked against at the end:
        // home_ico_ele_pre02 and home_ico_pickup_pre.
        pillow.setBattery(2);
        pillow.setPickup(2);
        // With consent, the readings are uploaded as part of the launch's queries.
        AppHost host = home(true);
        for (VoiceBean row : SQLite.select().from(VoiceBean.class).queryList()) {
            // Every stored reading carries the upload mark once the queries have ended.
            assertTrue(row.isUpload());
        }
        // The inflation time is stored once the server has taken it (a refresh before that would send it again).
        until(host, 10000, () -> SQLite.select().from(InflateBean.class).queryList().size() == 1);
        // Still "--", because the summary was fetched before the readings reached the server.
        assertEquals("--", text(host, R.id.tv_snoring_count));

        // A reading the pillow took since; its dB keeps the night's average, so the summary does not hang on its upload.
        List<String> night = new ArrayList<>(pillow.getSnoreLines());
        // The new line reuses the first 11 characters of the third reading, the date and a space,
        // with time 23:30:00 and 57.6 dB.
        night.add(night.get(2).substring(0, 11) + "23:30:00::snored:0;count:0;db:57.6");
        // Hands the longer night to the pillow; the pull to refresh started next queries it again
        // and picks up the fourth reading.
        pillow.setSnoreLines(night);
        ((SmartRefreshLayout) host.view(R.id.home_refreshLayout)).autoRefresh();
        // Waits until all four readings are stored and uploaded.
        until(host, 10000, () -> {
            List<VoiceBean> rows = SQLite.select().from(VoiceBean.class).queryList();
            return rows.size() == 4 && rows.stream().allMatch(VoiceBean::isUpload);
        });
        // 2000 ms for the server's summary to arrive and be shown.
        host.run(2000);
        // 8 is 5 + 3 from the snoring readings; 70.5 and 40.2 are the highest and lowest dB; the
        // average is 172.7 / 3 = 57.57 for three readings and 230.3 / 4 = 57.58 for four, both
        // shown as 57.6.
        assertEquals("8", text(host, R.id.tv_snoring_count));
        assertEquals("0:00", text(host, R.id.tv_snoring_times));
        assertEquals("1", text(host, R.id.tv_stop_snore_times));
        assertEquals("57.6", text(host, R.id.tv_avg_db));
        assertEquals("70.5", text(host, R.id.tv_max_db));
        assertEquals("40.2", text(host, R.id.tv_min_db));
        // The refresh has finished, so the layout is back in the None state.
        assertEquals(RefreshState.None, ((SmartRefreshLayout) host.view(R.id.home_refreshLayout)).getState());

        List<Float> curve = new ArrayList<>();
        // Only points above zero are kept, which leaves the four readings in time order.
        for (Entry e : ((LineChart) host.view(R.id.home_chart)).getLineData().getDataSetByIndex(0).getValues()) {
            if (e.getY() > 0) {
                curve.add(e.getY());
            }
        }
        assertEquals(Arrays.asList(70.5f, 62.0f, 40.2f, 57.6f), curve);
        assertEquals(R.drawable.home_ico_ele_pre02, icon(host, R.id.home_ele));
        assertEquals(R.drawable.home_ico_pickup_pre, icon(host, R.id.home_pickup));
        // Both transfer icons show off once receiving and uploading are over.
        assertEquals(R.drawable.home_ico_receiving_off, icon(host, R.id.home_receive_snore_data));
        assertEquals(R.drawable.home_ico_upload_off, icon(host, R.id.home_upload_snore_data));
    }

    /**
     * J12 with other pillows: one that refuses the MTU exchange is still queried, in 20-byte writes (the time frame
     * takes two, the second sent once the first is done); one without the notify descriptor is connected without a crash.
     */
    @Test
    public void pillowLinks() throws Exception {
        Pillow pillow = pillow();
        // With the MTU exchange refused, the queries go out in 20-byte writes.
        pillow.setRefusesMtu(true);
        AppHost host = home(false);
        // A non-empty clock shows the time frame got through, even though it takes two writes.
        assertFalse(pillow.getClock().isEmpty());
        assertEquals(pillow.getUuid(), BleDeviceManager.getInstance().deviceBean.getUuid());

        // Without the notify descriptor, the next connection must still complete, with the
        // disconnected view hidden afterwards.
        pillow.setNotifyDescriptor(false);
        pillow.disconnect();
        host.run(1000);
        host.click(R.id.btn_search_device);
        until(host, 10000, pillow::isConnected);
        host.run(1500);
        assertEquals(View.GONE, host.view(R.id.home_disconnect_container).getVisibility());
    }

    /** J15: two pillows found; the device popup lists both, picking the second connects to it and marks it next time. */
    @Test
    public void pickAnotherPillow() throws Exception {
        Pillow first = pillow();
        // A second pillow with its own name and address, so the scan finds two.
        Pillow second = Pillow.install("Dream-02", "AA:BB:CC:DD:EE:02");
        AppHost host = home(false);
        // The first pillow found is connected; which one that is depends on the scan.
        Pillow other = first.isConnected() ? second : first;
        assertFalse(other.isConnected());
        host.click(R.id.home_select_device);
        PopupWindow popup = shadowOf(AppHost.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.lv_popup);
        assertEquals(2, list.getCount());
        // Position of the pillow that is not connected, found by matching its name against the
        // first row's device name.
        int pick = other.getName().equals(((BluetoothIBridgeDevice) list.getItemAtPosition(0)).getDeviceName()) ? 0 : 1;
        list.performItemClick(list.getAdapter().getView(pick, null, list), pick, pick);
        until(host, 10000, other::isConnected);
        // The connection and the switch of deviceBean's MAC are awaited separately, with up to 20
        // s for the latter.
        until(host, 20000, () -> other.getMac().equals(BleDeviceManager.getInstance().deviceBean.getMac()));
        assertEquals(other.getAddress(), BleDeviceManager.getInstance().getMac());
        // Picking a device leaves the langue preference unset.
        assertEquals(-1, SpUtils.getInstance().getInt("langue", -1));

        host.click(R.id.home_select_device);
        list = shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup);
        // In the reopened popup, only the picked row shows iv_device_selected; 1 - pick is the
        // other row.
        assertEquals(View.VISIBLE, list.getAdapter().getView(pick, null, list).findViewById(R.id.iv_device_selected).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(1 - pick, null, list).findViewById(R.id.iv_device_selected).getVisibility());
    }

    /**
     * J17: the version check at start offers the server's newer version; accepting downloads it with UpdateAppService
     * (the test plays the system's download manager) and hands it to the installer; from About, an equal version
     * gives the "latest version" toast.
     */
    @Test
    public void appUpdate() throws Exception {
        pillow();
        // Installing packages is allowed, so the flow can reach the installer.
        shadowOf(AppHost.app().getPackageManager()).setCanRequestPackageInstalls(true);
        AppHost host = home(false);
        // The offer is found by the update notes it shows.
        Dialog offer = shown("Fixes and a smoother music download.");
        assertNotNull(offer);
        // The left button accepts the update.
        offer.findViewById(R.id.btn_confirm_left).performClick();
        host.run(500);
        Intent start = null;
        // Polls in real 100 ms sleeps for up to 5 s, draining the started services each time and
        // keeping the last one for UpdateAppService.
        for (long t = 0; t < 5000 && start == null; t += 100) {
            Thread.sleep(100);
            for (Intent i; (i = shadowOf(AppHost.app()).getNextStartedService()) != null; ) {
                start = i.getComponent().getClassName().equals(UpdateAppService.class.getName()) ? i : start;
            }
        }
        // The download address is the server's base URL plus the offered apk file name.
        String url = AppHost.server().url() + "files/app-1.0.9.apk";
        assertEquals(url, start.getStringExtra("downLoadUrl"));
        // The test builds and starts the service itself with the captured intent.
        Robolectric.buildService(UpdateAppService.class, start).create().startCommand(0, 1);

        DownloadManager dm = (DownloadManager) AppHost.app().getSystemService(Context.DOWNLOAD_SERVICE);
        // The request the service queued is the first row in the download manager's table.
        Cursor queued = dm.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        DownloadManager.Request request = shadowOf(dm).getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)));
        ShadowDownloadManager.ShadowRequest shadowRequest = Shadow.extract(request);
        assertEquals(url, shadowRequest.getUri().toString());
        // The file is copied from the server to the request's destination, with its folder created
        // first, so a downloaded apk is there.
        File apk = new File(shadowRequest.getDestination().getPath());
        apk.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, apk.toPath());
        }
        // The download is marked successful before the completion broadcast, so the service finds
        // it done.
        shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        SecurityManager before = System.getSecurityManager();
        // NoExit turns the service's exit call into a SecurityException, so the test JVM keeps
        // running.
        System.setSecurityManager(new NoExit());
        try {
            AppHost.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            host.run(200);
        } catch (SecurityException exit) {
            // UpdateAppService leaves the app once the installer is started.
        } finally {
            // The previous security manager is restored whether or not the exit was reached.
            System.setSecurityManager(before);
        }
        // The installer intent is a VIEW of the apk MIME type through the app's FileProvider
        // authority.
        Intent install = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.nicenite.app.fileprovider", install.getData().getAuthority());
    }

    /** J17: storage refused for the update: the dialog that asks for it opens the app's settings, where storage is granted. */
    @Test
    public void storageRefusedOpensAppSettings() throws Exception {
        pillow();
        // Storage is denied, so accepting the update has to ask for it.
        shadowOf(AppHost.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost host = home(false);
        shown("Fixes and a smoother music download.").findViewById(R.id.btn_confirm_left).performClick();
        // Each pass answers the latest permission request with a denial; after the second refusal,
        // the dialog pointing to settings shows.
        for (int i = 0; i < 2; i++) {
            ShadowActivity.PermissionsRequest asked = shadowOf(host.current).getLastRequestedPermission();
            // The result is delivered with the request's own code and permissions, so the activity
            // takes it as the answer to its request.
            host.current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
            host.run(200);
        }
        shown(host.current.getString(R.string.setting_update_read)).findViewById(R.id.btn_confirm_left).performClick();
        Intent settings = shadowOf(host.current).getNextStartedActivity();
        // The settings screen opens for this app through a package: URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + host.current.getPackageName(), settings.getDataString());
        // Off the home tab, so that this home's summary takes no bus event of the next test.
        tab(host, 3);
    }

    /** J17 / J25: UpdateAppService with nothing to download (no address, or the system's restart with no intent) stops cleanly. */
    @Test
    public void updateServiceWithoutDownload() {
        // An empty intent carries no downLoadUrl; the service must start and be destroyed without
        // error.
        Robolectric.buildService(UpdateAppService.class, new Intent()).create().startCommand(0, 1).destroy();
        ServiceController<UpdateAppService> restarted = Robolectric.buildService(UpdateAppService.class).create();
        // A null intent is what the system passes when it restarts a sticky service; the service
        // must stop itself.
        restarted.get().onStartCommand(null, 0, 1);
        assertTrue(shadowOf(restarted.get()).isStoppedBySelf());
        restarted.destroy();
    }

    /**
     * Refuses only exit, by throwing a SecurityException that carries the status; the empty
     * checkPermission allows every other check, so installing it changes nothing else.
     */
    static final class NoExit extends SecurityManager {
        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }

        @Override
        public void checkPermission(java.security.Permission perm) {
        }
    }
}
