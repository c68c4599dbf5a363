/*
 * Tests the Bluetooth manager directly, with a reflected device and an adapter that only records
 * what the app writes. Incoming frames are fed through HomeRulesTest.receive. Outgoing writes
 * arrive on other threads, so sent waits in real time while idling the main looper. The first two
 * tests cover the list protocol and the upload header and packets. The last test removes adapter
 * and device and checks the screens refuse refresh and download with the not-connected toast.
 */
package com.ry.nicenite.music;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melratec.bluetooth.ibridge.BluetoothIBridgeAdapter;
import com.melratec.bluetooth.ibridge.BluetoothIBridgeDevice;
import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.entity.DevMusicBean;
import com.ry.nicenite.entity.DevMusicEvent;
import com.ry.nicenite.entity.MusicBean;
import com.ry.nicenite.utils.BleDeviceManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.HexUtils;
import unnamed.RxBus;

import static com.ry.nicenite.home.HomeRulesTest.frame;
import static com.ry.nicenite.home.HomeRulesTest.receive;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules J21-J22 rest on, at the Bluetooth manager with an adapter that records what the app writes: the track
 * list (1D/1F in, F1/F2 out), the D0 header and the raw packets; and the checks for a pillow that is not connected,
 * through the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicRulesTest {
    /**
     * The manager is a singleton, which is why setup and teardown both reset it.
     */
    private final BleDeviceManager manager = BleDeviceManager.getInstance();
    /**
     * Synchronized because the adapter's send is called from the manager's sending threads.
     */
    private final List<byte[]> sent = Collections.synchronizedList(new ArrayList<>());
    private BluetoothIBridgeDevice device;

    @Before
    public void recordingAdapter() throws Exception {
        Music.release();
        BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:09");
        // The device constructor is not public, so it is reached by reflection. The connected
        // status is set so the manager treats the device as ready.
        Constructor<BluetoothIBridgeDevice> c = BluetoothIBridgeDevice.class.getDeclaredConstructor(
                BluetoothDevice.class, int.class, String.class);
        c.setAccessible(true);
        device = c.newInstance(remote, BluetoothIBridgeDevice.DEVICE_TYPE_BLE, "Dream-09");
        device.setConnectStatus(BluetoothIBridgeDevice.ConnectStatus.STATUS_CONNECTED);
        manager.device = device;
        // The subclass records a copy of the first length bytes instead of sending. The copy keeps
        // each record intact if the caller reuses its buffer.
        manager.adapter = new BluetoothIBridgeAdapter(AppHost.app()) {
            @Override
            public void send(BluetoothIBridgeDevice d, byte[] data, int length, boolean needCallBack) {
                sent.add(Arrays.copyOf(data, length));
            }
        };
        // Clears list text left in the singleton by an earlier test.
        manager.musicListBuffer.setLength(0);
    }

    @After
    public void release() {
        manager.adapter = null;
        Music.release();
    }

    /** Waits (real time, the sends run on their own threads) until n writes were made; returns them. */
    private List<byte[]> sent(int n) throws Exception {
        // Up to 100 rounds, about 5 s of real time, each also idling the main looper by 50 ms so
        // posted work runs. The exact-count assertion also fails on extra writes.
        for (int i = 0; i < 100 && sent.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals(n, sent.size());
        return new ArrayList<>(sent);
    }

    /** Waits (real time) for what the sending thread does just after its last write. */
    private static void afterLastWrite(java.util.function.BooleanSupplier done) throws Exception {
        // Up to 50 rounds of 20 ms, about 1 s. It does not fail by itself; the caller asserts
        // afterwards.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void trackList() throws Exception {
        List<String> posted = Collections.synchronizedList(new ArrayList<>());
        // Subscribed before the frames arrive, so the posted list is not missed.
        RxBus.getDefault().toObservable(DevMusicEvent.class).subscribe(e -> posted.add(e.result));
        // The list comes in chunks (each acked with F0), the end frame carries the rest.
        receive(0x1D, "1:1\n2:3\n".getBytes(StandardCharsets.UTF_8));
        receive(0x1F, "10:27".getBytes(StandardCharsets.UTF_8));
        assertEquals(Collections.singletonList("1:1\n2:3\n10:27"), posted);
        // Exactly one write, the F0 ack of the 1D chunk.
        assertArrayEquals(frame(0xF0, new byte[0]), sent(1).get(0));

        List<MusicBean> catalogue = new Gson().fromJson("[{code:1,name:'Ocean waves'},{code:3,name:'Forest night'}]",
                new TypeToken<List<MusicBean>>() { }.getType());
        // Codes 1 and 3 get names; id 27 has no catalogue entry.
        manager.setMusicBeanList(catalogue);
        assertArrayEquals(new String[]{"1", "3", "27"}, manager.getDevMusicIdList());
        List<DevMusicBean> slots = manager.getDevMusicList();
        // Slot numbers become two-digit hex, so slot 10 becomes "0A".
        assertEquals(Arrays.asList("01", "02", "0A"), Arrays.asList(slots.get(0).getIndex(), slots.get(1).getIndex(),
                slots.get(2).getIndex()));
        assertEquals(Arrays.asList("Ocean waves", "Forest night", "unknown"), Arrays.asList(slots.get(0).getName(),
                slots.get(1).getName(), slots.get(2).getName()));

        // A chosen slot is replaced in place; a new slot (no id yet) is appended.
        manager.replaceDevMusic(slots.get(2), "4");
        DevMusicBean next = new DevMusicBean();
        next.setIndex(HexUtils.decToHex(11));
        manager.replaceDevMusic(next, "2");
        String list = "1:1\n2:3\n10:4\n11:2";
        assertEquals(list, HexUtils.hexStr2Str(manager.musicListBuffer.toString()));

        // Three writes follow; the first is not checked here. The F1 frame carries the list plus
        // five fixed trailing bytes, then F2 closes.
        manager.sendMusicListData();
        List<byte[]> out = sent(3);
        ByteArrayOutputStream f1 = new ByteArrayOutputStream();
        f1.write(list.getBytes(StandardCharsets.UTF_8));
        f1.write(new byte[]{0x0A, 0x00, 0x00, 0x0D, 0x0A});
        assertArrayEquals(frame(0xF1, f1.toByteArray()), out.get(1));
        assertArrayEquals(frame(0xF2, new byte[0]), out.get(2));
        // After its last write the sending thread posts the new list on the bus as the second
        // event.
        afterLastWrite(() -> posted.size() == 2);
        assertEquals(list, posted.get(1));
    }

    @Test
    public void trackUpload() throws Exception {
        // The i * 7 + 3 pattern makes every packet different, so a wrong offset or order fails.
        byte[] audio = new byte[600];
        for (int i = 0; i < audio.length; i++) {
            audio[i] = (byte) (i * 7 + 3);
        }
        // The name "07" gives slot 7 in the header.
        File file = new File(AppHost.app().getCacheDir(), "07.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(audio);
        }
        byte xor = 0;
        for (byte b : audio) {
            xor ^= b;
        }
        manager.pendingFiles.clear();
        manager.pendingFiles.add(file.getPath());
        // 600 is 0x0258, so the length field reads 00 00 02 58.
        manager.cmdSetMusic(file.getPath());
        // Length (4 bytes), the slot from the file name, XOR of the file, 01 00.
        assertArrayEquals(frame(0xD0, new byte[]{0, 0, 0x02, 0x58, 0x07, xor, 0x01, 0x00}), sent(1).get(0));

        // The pillow's 0C answer starts the raw transfer; clearing sent makes the next count cover
        // only the packets.
        receive(0x0C, new byte[0]);
        sent.clear();
        // 600 bytes go out raw as three 256-byte packets, the last one zero-padded, then ED.
        List<byte[]> out = sent(4);
        assertArrayEquals(Arrays.copyOfRange(audio, 0, 256), out.get(0));
        assertArrayEquals(Arrays.copyOfRange(audio, 256, 512), out.get(1));
        // copyOfRange past 600 fills with zeros, matching the 168 bytes of padding in the last
        // packet.
        assertArrayEquals(Arrays.copyOfRange(audio, 512, 768), out.get(2));
        assertArrayEquals(frame(0xED, new byte[0]), out.get(3));
        // The sending thread deletes the file after ED, so the check waits for it.
        afterLastWrite(() -> !file.exists());
        assertFalse(file.exists());
    }

    @Test
    public void notConnected() throws Exception {
        // With neither adapter nor device, the manager has no pillow to talk to.
        manager.adapter = null;
        manager.device = null;
        AppHost.loggedIn("13800000024", "abc123");
        // Location and storage are granted and Bluetooth is switched on, so no permission or
        // Bluetooth-off prompt comes before the check under test.
        AppHost.grant(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppHost host = Music.musicTab();
        String notConnected = host.current.getString(R.string.blk_connect_fail);
        // The tab shows its empty-list text.
        assertTrue(host.texts().contains(host.current.getString(R.string.d2_no_music)));
        ((SmartRefreshLayout) host.view(R.id.music_refreshLayout)).autoRefresh();
        // A refresh with no pillow answers with the not-connected toast.
        assertEquals(notConnected, AppHost.toast());

        host.click(R.id.tv_music_download);
        Music.await(host, 3000, () -> Music.rows(host, R.id.rv_music_download).size() == 4);
        Music.rows(host, R.id.rv_music_download).get(1).findViewById(R.id.btn_music_download).performClick();
        host.run(300);
        assertEquals(notConnected, AppHost.toast());
        // The download is refused before any slot dialog opens.
        assertEquals(null, AppHost.dialog());
    }
}
