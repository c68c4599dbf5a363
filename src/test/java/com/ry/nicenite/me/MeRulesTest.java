/*
 * Checks the rules beneath the me-tab screens at a lower level: the firmware download and
 * transfer, the chunk sizes the Bluetooth manager sends, the mirror between slider position and
 * stored sensitivity, and what is sent for an alarm switched off. The screen tests go through
 * MeScreens with a connected pillow. firmwareChunks instead drives BleDeviceManager directly and
 * listens on RxBus for one FirmwareUpdateEvent per chunk.
 */
package com.ry.nicenite.me;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.entity.FirmwareUpdateEvent;
import com.ry.nicenite.utils.BleDeviceManager;
import com.ry.nicenite.utils.UpdateAppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import unnamed.RxBus;
import unnamed.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the me tab screens rest on: firmware transfer, the sensitivity mapping, the clock bytes. */
@RunWith(RobolectricTestRunner.class)
public class MeRulesTest extends MeScreens {

    /**
     * J25 upgrade: the zip the server names is downloaded through DownloadManager (the test plays the system's part:
     * it fetches the file into the request's destination and announces the completion), unzipped and sent to the
     * pillow with CE / CF / EC / E2 while the device screen shows the progress.
     */
    @Test
    public void firmwareUpgrade() throws Exception {
        home("13800000031");
        openMe();
        Activity device = tap(R.id.row_device);
        tap(R.id.tv_device_upgrade);
        assertTrue(host.texts().contains(device.getString(R.string.upgrade_packge_reminder)));
        AppHost.dialog().findViewById(R.id.btn_confirm_left).performClick();
        host.run(300);
        // The app may start other services first, so started-service intents are taken in order
        // until the updater's intent appears.
        Intent start = shadowOf(AppHost.app()).getNextStartedService();
        while (start != null && !start.getComponent().getClassName().equals(UpdateAppService.class.getName())) {
            start = shadowOf(AppHost.app()).getNextStartedService();
        }
        assertEquals(UpdateAppService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records a started service, so the test creates it from the recorded
        // intent and delivers one start command itself.
        Robolectric.buildService(UpdateAppService.class, start).create().startCommand(0, 1);
        DownloadManager manager = (DownloadManager) device.getSystemService(Activity.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        long id = 0;
        // Probes ids upward from 0 until one holds the request the service enqueued.
        while (downloads.getRequest(id) == null) {
            id++;
        }
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        // The file is written where the request asked, with its parent folders created first.
        File file = new File(request.getDestination().getPath());
        file.getParentFile().mkdirs();
        // The zip is fetched from the server's URL, so the bytes the app unzips are the server's
        // real file.
        try (InputStream in = new URL(request.getUri().toString()).openStream(); FileOutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        request.setTotalSize(file.length());
        request.setBytesSoFar(file.length());
        // Sizes and a successful status are set before the broadcast, so any query of this request
        // after the completion finds it finished.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        device.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The upgrade counts as done when the pillow reports version 1.0.3; the firmware it
        // received is 600 bytes long.
        until(() -> "1.0.3".equals(pillow.getVersion()), 15000);
        assertEquals(600, pillow.getFirmware().length);
        assertEquals(device.getString(R.string.device_update_finish), AppHost.toast());
        assertTrue(host.texts().toString(), host.texts().contains("100%"));
        // The done button on the progress dialog closes the device screen.
        AppHost.dialog().findViewById(R.id.btn_download_done).performClick();
        assertTrue(device.isFinishing());
    }

    /** Firmware chunks: 94 file bytes each, a 95 or 96 byte tail whole; files other than .so are passed over. */
    @Test
    public void firmwareChunks() throws Exception {
        List<Long> sent = new ArrayList<>();
        // Each event adds its bytesSent, which is the size of one chunk; the list below holds 94
        // and 96, not a running total.
        Disposable d = RxBus.getDefault().toObservable(FirmwareUpdateEvent.class).subscribe(e -> sent.add(e.getBytesSent()));
        BleDeviceManager ble = BleDeviceManager.getInstance();
        File dir = Files.createTempDirectory("fw").toFile();
        File readme = new File(dir, "readme.txt");
        File so = new File(dir, "algorithm.so");
        Files.write(readme.toPath(), new byte[10]);
        Files.write(so.toPath(), new byte[190]);
        // The readme is queued before the .so file; after sendFile the queue is empty, and the
        // text file has produced no chunk.
        ble.pendingFiles.add(readme.getPath());
        ble.pendingFiles.add(so.getPath());
        ble.sendFile();
        assertTrue(ble.pendingFiles.isEmpty());
        // Each "CF" reply moves the transfer on by one chunk: 190 bytes go as 94 and then the
        // remaining 96 whole, because a tail of up to 96 bytes is not split.
        ble.cmdSetData("CF");
        ble.cmdSetData("CF");
        assertEquals(java.util.Arrays.asList(94L, 96L), sent);
        Files.write(so.toPath(), new byte[600]);
        // For a 600-byte algorithm file, six chunks of 94 make 564 bytes, leaving a 36-byte tail.
        ble.cmdSetAlgorithm(so.getPath());
        sent.clear();
        for (int i = 0; i < 7; i++) {
            ble.cmdSetData("CF");
        }
        assertEquals(java.util.Arrays.asList(94L, 94L, 94L, 94L, 94L, 94L, 36L), sent);
        // Disposing the subscription keeps later events out of this test's list.
        d.dispose();
    }

    /**
     * Sensitivity: the stored value is the mirror of the slider position (stored 2 = position 4, shown so in the
     * settings); saving without moving keeps it, and it goes to the pillow; a drag past the left end is position 1.
     */
    @Test
    public void sensitivityMapping() throws Exception {
        home("13800000032");
        // The pillow and the app both start at a stored value of 2, which is slider position 6 - 2
        // = 4.
        pillow.setSensitivity(2);
        SpUtils.getInstance().put("sensitivity", 2);
        openMe();
        Activity settings = tap(R.id.row_setting);
        assertTrue(host.texts().toString(), host.texts().contains("4"));
        Activity screen = tap(R.id.row_sensitivity);
        // Saving without touching the slider sends the stored 2 again.
        tap(R.id.tv_toolbar_right);
        assertTrue(screen.isFinishing());
        until(() -> pillow.getSensitivity() == 2, 3000);
        assertEquals(2, SpUtils.getInstance().getInt("sensitivity", 0));
        // A drag that ends left of the slider is position 1.
        back(settings);
        tap(R.id.row_sensitivity);
        // A lift at x -200, left of the slider, counts as position 1 and so stores 5.
        touchUp(host.view(R.id.sb_voice), -200, 10);
        tap(R.id.tv_toolbar_right);
        until(() -> pillow.getSensitivity() == 5, 3000);
    }

    /** Clock bytes: hour and minute as hex bytes, then 00 for off; the wheels start from the stored clock. */
    @Test
    public void clockOff() throws Exception {
        // Clock 23:59 is stored as on before launch, so the wheels start there.
        SpUtils.getInstance().put("clock", "{\"hour\":23,\"minute\":59,\"on\":true}");
        home("13800000033");
        openMe();
        tap(R.id.row_clock);
        com.ry.nicenite.utils.wheelview.WheelView hour = host.current.findViewById(R.id.wv_clock_hour);
        assertEquals(23, hour.getCurrentItem());
        ((android.widget.Switch) host.view(R.id.sw_clock)).performClick();
        // The switch started on from the stored clock and was clicked off just before this save.
        tap(R.id.tv_toolbar_right);
        // The hour and minute still reach the pillow with the alarm off, and the stored JSON
        // records on as false.
        until(() -> pillow.getAlarmHour() == 23 && pillow.getAlarmMinute() == 59, 3000);
        assertTrue(!pillow.isAlarmOn());
        assertTrue(SpUtils.getInstance().getString("clock").contains("\"on\":false"));
    }
}
