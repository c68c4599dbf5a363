// Stand-in for the pillow, a Bluetooth LE device that cannot run here: it plays the pillow's side on Robolectric's
// Bluetooth shadows (advertising, GATT service ff00 with ff01 notify / ff02 write) and answers the app's framed
// commands from its own state.
package com.ry.nicenite.pillow;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One pillow. {@link #install(String, String)} makes it visible to the app's LE scan and answers its GATT
 * connections. Frames both ways are A5 | LEN | TYPE | DATA | XOR (XOR of all preceding bytes). The pillow sends
 * one frame per notification, from its own worker thread (as a real link delivers from a binder thread), never
 * from inside the app's write. State getters and setters may be called from the test thread.
 */
public class Pillow {
    private static final String TAG = "Pillow";

    private static final UUID SERVICE_UUID = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Text bytes per chunk frame (0E, 1D, 07, 09); the app itself caps its frames at 94. */
    private static final int CHUNK = 90;
    /** The app sends music as raw packets of this size, the last one zero-padded. */
    private static final int MUSIC_PACKET = 256;
    /** File bytes per CF chunk; the chunk address counts in these units. */
    private static final int FIRMWARE_CHUNK = 94;
    /** "\n\0\0\r\n", the end of a track list sent with F1 (and EB for the rest). */
    private static final byte[] LIST_END = {0x0A, 0x00, 0x00, 0x0D, 0x0A};

    private static final int EB_NONE = 0;
    private static final int EB_LICENSE = 1;
    private static final int EB_LIST = 2;

    private final String name;
    private final String address;
    private final BluetoothDevice device;
    private final ScanResult scanResult;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker;
    private volatile boolean installed = true;
    /** A pillow that refuses the MTU exchange, so the link keeps the default ATT MTU of 23 (20 bytes a write). */
    private volatile boolean refusesMtu;
    /** Whether its notify characteristic has the client configuration descriptor (CCCD). */
    private volatile boolean notifyDescriptor = true;

    // What the pillow knows about itself.
    private String mac;
    private String uuid;
    private int battery = 4;
    private int pickup = 1;
    private int volume = 25;
    private int sensitivity = 3;
    private String version = "1.0.2";
    private String clock = "";
    private int alarmHour;
    private int alarmMinute;
    private boolean alarmOn;
    private boolean playing;
    private int playingTrack = 1;
    private final TreeMap<Integer, String> tracks = new TreeMap<Integer, String>();
    private final Map<Integer, byte[]> trackAudio = new HashMap<Integer, byte[]>();
    private final List<String> snoreLines = new ArrayList<String>();
    private final List<String> inflationLines = new ArrayList<String>();
    private byte[] firmware;

    // Link and transfer state, used on the worker thread under the lock.
    private Link link;
    /** Ack command -> frames still to send (chunks, then the end frame). */
    private final Map<Integer, ArrayDeque<byte[]>> transfers = new HashMap<Integer, ArrayDeque<byte[]>>();
    private int ebMode = EB_NONE;
    private final ByteArrayOutputStream ebBuffer = new ByteArrayOutputStream();
    private byte[] musicHeader;
    private int musicSlot;
    private int musicLength;
    private int musicXor;
    private int musicExpected;
    private ByteArrayOutputStream musicData;
    private byte[] firmwareBuffer;
    private int firmwareXor;
    private int firmwareReceived;

    private Pillow(String name, String address) {
        this.name = name;
        this.address = address;
        this.mac = address.replace(":", "").toUpperCase(Locale.US);
        // The id is made up here from the address: the first 24 hex digits of a name-based UUID of
        // it, so one address always gets the same id.
        this.uuid = UUID.nameUUIDFromBytes(address.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "")
                .substring(0, 24).toUpperCase(Locale.US);
        tracks.put(1, "1");
        tracks.put(2, "3");
        tracks.put(3, "4");
        // The night's readings are drawn from a Random seeded by the address hash, not measured as
        // a real pillow's are.
        seedLastNight(new Random(address.hashCode()));

        device = ShadowBluetoothDevice.newInstance(address);
        ShadowBluetoothDevice shadowDevice = Shadows.shadowOf(device);
        shadowDevice.setName(name);
        shadowDevice.setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowDevice.setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt gatt) {
                attach(gatt);
            }
        });
        scanResult = new ScanResult(device, ScanRecord.parseFromBytes(advertisement(name)), -52,
                SystemClock.elapsedRealtimeNanos());
        worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "pillow-" + Pillow.this.address);
                t.setDaemon(true);
                return t;
            }
        });
    }

    /**
     * Creates the pillow and lets the app's LE scans find it (name should contain "Dream", e.g. "Dream-01").
     * Bluetooth must be enabled by the test; until it is, the pillow retries on the main looper.
     */
    public static Pillow install(String name, String address) {
        Pillow pillow = new Pillow(name, address);
        pillow.advertise.run();
        return pillow;
    }

    /** Drops the link as a pillow going out of reach does: the app's GATT callback sees the disconnect. */
    public void disconnect() {
        final Link l;
        synchronized (this) {
            l = link;
        }
        if (l != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    l.onConnectionStateChange(l.gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
                }
            });
        }
    }

    /** Stops advertising and answering; the device no longer accepts GATT connections. */
    public void uninstall() {
        installed = false;
        mainHandler.removeCallbacks(advertise);
        Shadows.shadowOf(device).setGattConnectionInterceptor(null);
        worker.shutdownNow();
    }

    /**
     * Puts the scan result into the LE scanner (scans started later get it from the shadow's startScan) and hands
     * it to scans already running.
     */
    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (!installed) {
                return;
            }
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothLeScanner scanner = adapter != null ? adapter.getBluetoothLeScanner() : null;
            if (scanner == null) {
                // Bluetooth is still off.
                mainHandler.postDelayed(this, 250);
                return;
            }
            ShadowBluetoothLeScanner shadowScanner = Shadows.shadowOf(scanner);
            shadowScanner.addScanResult(scanResult);
            for (ScanCallback callback : shadowScanner.getScanCallbacks()) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, scanResult);
            }
        }
    };

    private static byte[] advertisement(String name) {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        byte[] adv = new byte[3 + 2 + n.length];
        adv[0] = 0x02;
        adv[1] = 0x01;
        adv[2] = 0x06;
        adv[3] = (byte) (n.length + 1);
        adv[4] = 0x09;
        System.arraycopy(n, 0, adv, 5, n.length);
        return adv;
    }

    // ---------------------------------------------------------------- GATT

    /** Called by the shadow inside connectGatt, before the app has the BluetoothGatt in hand. */
    private void attach(final BluetoothGatt gatt) {
        if (!installed) {
            return;
        }
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        if (notifyDescriptor) {
            notify.addDescriptor(new BluetoothGattDescriptor(CCCD_UUID,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);

        final ShadowBluetoothGatt shadowGatt = Shadows.shadowOf(gatt);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);
        Link newLink = new Link(gatt, shadowGatt.getGattCallback(), notify);
        shadowGatt.setGattCallback(newLink);
        synchronized (this) {
            link = newLink;
            resetLinkState();
        }
        // Reported once connectGatt has returned, so the app holds the BluetoothGatt when its callbacks run.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (installed) {
                    shadowGatt.notifyConnection(address);
                }
            }
        });
    }

    private void resetLinkState() {
        transfers.clear();
        ebMode = EB_NONE;
        ebBuffer.reset();
        musicHeader = null;
        musicExpected = 0;
        musicData = null;
        firmwareBuffer = null;
    }

    /** Wraps the app's callback: forwards everything, and feeds what the app writes to ff02 to the pillow. */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final BluetoothGattCharacteristic notify;
        /** Bytes of a frame not yet complete (worker thread only). */
        final ByteArrayOutputStream partial = new ByteArrayOutputStream();
        volatile boolean connected;
        volatile boolean notifying;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic notify) {
            this.gatt = gatt;
            this.app = app;
            this.notify = notify;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            connected = newState == BluetoothProfile.STATE_CONNECTED;
            if (!connected) {
                notifying = false;
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            app.onCharacteristicRead(g, c, value, status);
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic c, final int status) {
            byte[] value = c.getValue();
            final byte[] copy = value != null ? value.clone() : null;
            if (WRITE_UUID.equals(c.getUuid()) && copy != null && copy.length > 0 && connected && installed) {
                // The write is in flight until its callback, which comes from the worker at the next connection
                // event (10 ms on): as on a real stack, another write is refused meanwhile.
                final ShadowBluetoothGatt shadowGatt = Shadows.shadowOf(g);
                shadowGatt.setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_GATT_WRITE_REQUEST_BUSY);
                worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            return;
                        }
                        shadowGatt.setWriteCharacteristicResult(BluetoothStatusCodes.SUCCESS);
                        app.onCharacteristicWrite(g, c, status);
                        received(Link.this, copy);
                    }
                });
            } else {
                app.onCharacteristicWrite(g, c, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            app.onCharacteristicChanged(g, c);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            app.onCharacteristicChanged(g, c, value);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorRead(g, d, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status, byte[] value) {
            app.onDescriptorRead(g, d, status, value);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (CCCD_UUID.equals(d.getUuid()) && d.getCharacteristic() != null
                    && NOTIFY_UUID.equals(d.getCharacteristic().getUuid())) {
                notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                        || Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            }
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt g, int status) {
            app.onReliableWriteCompleted(g, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            if (refusesMtu) {
                app.onMtuChanged(g, 23, BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED);
            } else {
                app.onMtuChanged(g, mtu, status);
            }
        }

        @Override
        public void onPhyUpdate(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            app.onPhyUpdate(g, txPhy, rxPhy, status);
        }

        @Override
        public void onPhyRead(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            app.onPhyRead(g, txPhy, rxPhy, status);
        }

        @Override
        public void onServiceChanged(BluetoothGatt g) {
            app.onServiceChanged(g);
        }
    }

    /** One frame in one notification. */
    private void send(Link l, byte[] frame) {
        if (l != link || !l.connected || !l.notifying) {
            Log.w(TAG, "not notifying, dropped " + hex(frame, frame.length));
            return;
        }
        l.notify.setValue(frame);
        try {
            l.app.onCharacteristicChanged(l.gatt, l.notify, frame.clone());
        } catch (RuntimeException e) {
            Log.e(TAG, "the app failed on " + hex(frame, frame.length), e);
        }
    }

    private void send(Link l, int type, byte[] payload) {
        send(l, frame(type, payload));
    }

    private void sendText(Link l, int type, String text) {
        send(l, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static byte[] frame(int type, byte[] payload) {
        byte[] f = new byte[payload.length + 4];
        f[0] = (byte) 0xA5;
        f[1] = (byte) payload.length;
        f[2] = (byte) type;
        System.arraycopy(payload, 0, f, 3, payload.length);
        int x = 0;
        for (int i = 0; i < f.length - 1; i++) {
            x ^= f[i];
        }
        f[f.length - 1] = (byte) x;
        return f;
    }

    // ---------------------------------------------------------------- receiving

    private synchronized void received(Link l, byte[] data) {
        if (l != link) {
            return;
        }
        // Music arrives raw (unframed 256-byte packets) between the 0C reply and ED.
        if (musicHeader != null && musicData != null && !isWholeFrame(data)) {
            int take = Math.min(data.length, musicExpected - musicData.size());
            if (take > 0) {
                musicData.write(data, 0, take);
            } else {
                Log.w(TAG, "music data beyond the announced length dropped");
            }
            return;
        }
        l.partial.write(data, 0, data.length);
        byte[] buf = l.partial.toByteArray();
        int i = 0;
        while (buf.length - i >= 4) {
            if ((buf[i] & 0xFF) != 0xA5) {
                Log.w(TAG, "not a frame, dropped: " + hex(Arrays.copyOfRange(buf, i, buf.length), buf.length - i));
                i = buf.length;
                break;
            }
            int len = buf[i + 1] & 0xFF;
            if (buf.length - i < len + 4) {
                break;
            }
            int x = 0;
            for (int k = i; k < i + len + 3; k++) {
                x ^= buf[k];
            }
            if ((byte) x != buf[i + len + 3]) {
                Log.w(TAG, "bad XOR, dropped: " + hex(Arrays.copyOfRange(buf, i, i + len + 4), len + 4));
            } else {
                onCommand(l, buf[i + 2] & 0xFF, Arrays.copyOfRange(buf, i + 3, i + 3 + len));
            }
            i += len + 4;
        }
        l.partial.reset();
        if (i < buf.length) {
            l.partial.write(buf, i, buf.length - i);
        }
    }

    private static boolean isWholeFrame(byte[] d) {
        if (d.length == MUSIC_PACKET || d.length < 4 || (d[0] & 0xFF) != 0xA5 || (d[1] & 0xFF) + 4 != d.length) {
            return false;
        }
        int x = 0;
        for (int i = 0; i < d.length - 1; i++) {
            x ^= d[i];
        }
        return (byte) x == d[d.length - 1];
    }

    private void onCommand(Link l, int cmd, byte[] d) {
        Log.i(TAG, String.format("command %02X %s", cmd, hex(d, d.length)));
        switch (cmd) {
            case 0xCB: // time set, ASCII yyyy-MM-dd HH:mm:ss
                // The time is kept only as the text last sent; it does not run on as a real
                // pillow's clock does.
                clock = ascii(d);
                break;
            case 0xC2:
                sendText(l, 0x02, mac);
                break;
            case 0xD7: // it checks no licence, so it is never activated here
                sendText(l, 0x11, "registed=0");
                break;
            case 0xD3:
                startTransfer(l, 0xD5, 0x0E, uuid, 0x0F);
                break;
            case 0xE0: // level 1..5, its hex digits are read as decimal
                // The level is whatever the test set (4 at first), not a measured charge.
                send(l, 0x18, new byte[]{(byte) (((battery / 10) << 4) | (battery % 10))});
                break;
            case 0xE1:
                sendText(l, 0x19, "sensity=" + sensitivity + "\nversion=" + version);
                break;
            case 0xE2:
                setting(ascii(d));
                break;
            case 0xF4:
                send(l, 0x20, new byte[]{(byte) volume});
                break;
            case 0xF3: // ASCII decimal
                try {
                    // Only stored, as no sound is ever made here.
                    volume = Integer.parseInt(ascii(d).trim());
                } catch (NumberFormatException e) {
                    Log.w(TAG, "bad volume " + ascii(d));
                }
                break;
            case 0xEE: // playing 00 / paused 01, play mode 01 (repeat), track
                send(l, 0x1C, new byte[]{(byte) (playing ? 0x00 : 0x01), 0x01, (byte) playingTrack});
                break;
            case 0xE9: // track index (the app's odd-length hex keeps only this byte)
                if (d.length > 0) {
                    playingTrack = d[0] & 0xFF;
                }
                // Only the flag and the track change; nothing is played here, where a real pillow
                // plays the track.
                playing = true;
                break;
            case 0xCD:
                playing = false;
                break;
            case 0xDF: // its hex digits are read as decimal, 1 = normal
                send(l, 0x17, new byte[]{(byte) (((pickup / 10) << 4) | (pickup % 10))});
                break;
            case 0xEF:
                startTransfer(l, 0xF0, 0x1D, trackListText(), 0x1F);
                break;
            case 0xC7:
                startTransfer(l, 0xC8, 0x07, lines(snoreLines), 0x08);
                break;
            case 0xC9:
                startTransfer(l, 0xCA, 0x09, lines(inflationLines), 0x0A);
                break;
            case 0xD5:
            case 0xF0:
            case 0xC8:
            case 0xCA:
                sendNext(l, cmd);
                break;
            case 0xCC: // alarm: hour, minute, 00 off / 3F on
                if (d.length >= 3) {
                    // Only stored; no alarm ever goes off here, where a real pillow acts on it at
                    // that hour and minute.
                    alarmHour = d[0] & 0xFF;
                    alarmMinute = d[1] & 0xFF;
                    alarmOn = d[2] != 0;
                }
                break;
            case 0xDB: // activation: the licence text follows with EB and leaves the pillow not activated
                ebMode = EB_LICENSE;
                ebBuffer.reset();
                send(l, 0x15, new byte[0]);
                break;
            case 0xF1: // track list, the rest (if any) follows with EB
                ebMode = EB_LIST;
                ebBuffer.reset();
                ebBuffer.write(d, 0, d.length);
                listPart(l);
                break;
            case 0xEB:
                ebBuffer.write(d, 0, d.length);
                if (ebMode == EB_LIST) {
                    listPart(l);
                } else if (ebMode == EB_LICENSE) {
                    Log.i(TAG, "licence text received, not activated");
                    send(l, 0x15, new byte[0]);
                } else {
                    Log.w(TAG, "EB without DB or F1, ignored");
                }
                break;
            case 0xDD: // activation done; the app asks D7 for the result after the next 15
                ebMode = EB_NONE;
                send(l, 0x15, new byte[0]);
                break;
            case 0xF2:
                break;
            case 0xD0:
                musicHeader(l, d);
                break;
            case 0xED:
                musicEnd();
                break;
            case 0xCE:
                firmwareHeader(l, d);
                break;
            case 0xCF:
                firmwareChunk(d);
                send(l, 0x0B, new byte[0]);
                break;
            case 0xEC:
                firmwareEnd();
                break;
            default:
                Log.w(TAG, String.format("unknown command %02X", cmd));
                break;
        }
    }

    private void startTransfer(Link l, int ack, int type, String text, int endType) {
        ArrayDeque<byte[]> frames = new ArrayDeque<byte[]>();
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i += CHUNK) {
            frames.add(frame(type, Arrays.copyOfRange(b, i, Math.min(b.length, i + CHUNK))));
        }
        frames.add(frame(endType, new byte[0]));
        transfers.put(ack, frames);
        sendNext(l, ack);
    }

    private void sendNext(Link l, int ack) {
        ArrayDeque<byte[]> frames = transfers.get(ack);
        if (frames == null || frames.isEmpty()) {
            return;
        }
        byte[] next = frames.poll();
        if (frames.isEmpty()) {
            transfers.remove(ack);
        }
        send(l, next);
    }

    private void setting(String text) {
        for (String line : text.split("\n")) {
            int eq = line.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            if ("sensity".equals(key)) {
                try {
                    sensitivity = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    Log.w(TAG, "bad sensitivity " + value);
                }
            } else if ("version".equals(key) && !value.isEmpty()) {
                version = value;
            }
        }
    }

    /** After F1 or EB: commits the list once its end mark is in, else asks for the rest with 15. */
    private void listPart(Link l) {
        byte[] all = ebBuffer.toByteArray();
        int end = indexOf(all, LIST_END);
        if (end < 0) {
            send(l, 0x15, new byte[0]);
            return;
        }
        tracks.clear();
        for (String line : ascii(Arrays.copyOf(all, end)).split("\n")) {
            String[] parts = line.trim().split(":");
            if (parts.length > 1) {
                try {
                    tracks.put(Integer.parseInt(parts[0].trim()), parts[1].trim());
                } catch (NumberFormatException e) {
                    Log.w(TAG, "bad track line " + line);
                }
            }
        }
        ebMode = EB_NONE;
        ebBuffer.reset();
        send(l, 0x1E, new byte[0]);
    }

    /** D0: file length (4 bytes), slot index, XOR of the file bytes, 01 00. Answered once with 0C. */
    private void musicHeader(Link l, byte[] d) {
        if (d.length < 7) {
            Log.w(TAG, "short music header");
            return;
        }
        if (musicHeader != null && Arrays.equals(musicHeader, d)) {
            // The app repeats the header every 500 ms until it sees 0C.
            return;
        }
        musicHeader = d.clone();
        musicLength = ((d[0] & 0xFF) << 24) | ((d[1] & 0xFF) << 16) | ((d[2] & 0xFF) << 8) | (d[3] & 0xFF);
        int slot = 0;
        for (int i = 4; i < d.length - 3; i++) {
            slot = (slot << 8) | (d[i] & 0xFF);
        }
        musicSlot = slot;
        musicXor = d[d.length - 3] & 0xFF;
        musicExpected = (musicLength + MUSIC_PACKET - 1) / MUSIC_PACKET * MUSIC_PACKET;
        musicData = new ByteArrayOutputStream(musicExpected);
        send(l, 0x0C, new byte[0]);
    }

    private void musicEnd() {
        if (musicHeader == null) {
            return;
        }
        byte[] all = musicData.toByteArray();
        if (all.length < musicLength) {
            Log.w(TAG, "music for slot " + musicSlot + " incomplete: " + all.length + " of " + musicLength);
        } else {
            byte[] audio = Arrays.copyOf(all, musicLength);
            if (xor(audio) != musicXor) {
                Log.w(TAG, "music for slot " + musicSlot + " has a bad XOR, dropped");
            } else {
                // The audio is only kept for getTrackAudio and is never played.
                trackAudio.put(musicSlot, audio);
            }
        }
        musicHeader = null;
        musicData = null;
        musicExpected = 0;
    }

    /** CE: file length (4 bytes), 8-byte check value, count, XOR of the file bytes, 5E. Asks for chunks with 0B. */
    private void firmwareHeader(Link l, byte[] d) {
        if (d.length < 14) {
            Log.w(TAG, "short firmware header");
            return;
        }
        int length = ((d[0] & 0xFF) << 24) | ((d[1] & 0xFF) << 16) | ((d[2] & 0xFF) << 8) | (d[3] & 0xFF);
        firmwareBuffer = new byte[length];
        firmwareXor = d[13] & 0xFF;
        firmwareReceived = 0;
        send(l, 0x0B, new byte[0]);
    }

    /** CF: chunk address (2 bytes, in 94-byte units), then the data. */
    private void firmwareChunk(byte[] d) {
        if (firmwareBuffer == null || d.length < 2) {
            return;
        }
        int offset = (((d[0] & 0xFF) << 8) | (d[1] & 0xFF)) * FIRMWARE_CHUNK;
        int n = Math.min(d.length - 2, firmwareBuffer.length - offset);
        if (n > 0) {
            System.arraycopy(d, 2, firmwareBuffer, offset, n);
            firmwareReceived = Math.max(firmwareReceived, offset + n);
        }
    }

    private void firmwareEnd() {
        if (firmwareBuffer == null) {
            return;
        }
        if (firmwareReceived == firmwareBuffer.length && xor(firmwareBuffer) == firmwareXor) {
            // The image is only kept for getFirmware; nothing is flashed here, and the version E1
            // reports stays as it was.
            firmware = firmwareBuffer;
        } else {
            Log.w(TAG, "firmware incomplete or bad: " + firmwareReceived + " of " + firmwareBuffer.length);
        }
        firmwareBuffer = null;
    }

    // ---------------------------------------------------------------- seed data

    /**
     * Last night's readings: one every 2-5 minutes from yesterday 23:00 to today 06:30 (or a minute ago), and an
     * inflation a few seconds after loud snoring, at most three, 45 minutes apart.
     */
    private void seedLastNight(Random random) {
        Calendar c = Calendar.getInstance();
        long now = c.getTimeInMillis();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long midnight = c.getTimeInMillis();
        long start = midnight - 60 * 60 * 1000L;
        long end = Math.min(midnight + 390 * 60 * 1000L, now - 60 * 1000L);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long lastInflation = 0;
        for (long t = start; t < end; t += (2 + random.nextInt(4)) * 60 * 1000L + random.nextInt(60) * 1000L) {
            boolean snored = random.nextInt(3) == 0;
            int count = snored ? 1 + random.nextInt(12) : 0;
            float db = snored ? 55 + random.nextInt(230) / 10f : 32 + random.nextInt(150) / 10f;
            snoreLines.add(fmt.format(new Date(t)) + "::snored:" + (snored ? 1 : 0) + ";count:" + count
                    + ";db:" + String.format(Locale.US, "%.1f", db));
            if (snored && db > 65 && inflationLines.size() < 3 && t - lastInflation >= 45 * 60 * 1000L) {
                lastInflation = t;
                inflationLines.add(fmt.format(new Date(t + 20 * 1000L)));
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String hex(byte[] b, int n) {
        StringBuilder sb = new StringBuilder(n * 2);
        for (int i = 0; i < n; i++) {
            sb.append(String.format("%02X", b[i]));
        }
        return sb.toString();
    }

    private static String ascii(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    private static int xor(byte[] b) {
        int x = 0;
        for (byte v : b) {
            x ^= v;
        }
        return x & 0xFF;
    }

    private static int indexOf(byte[] data, byte[] mark) {
        outer:
        for (int i = 0; i + mark.length <= data.length; i++) {
            for (int k = 0; k < mark.length; k++) {
                if (data[i + k] != mark[k]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Lines joined with "\n", each one ended, so a list pulled twice does not run two lines together. */
    private static String lines(List<String> lines) {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append(line).append('\n');
        }
        return sb.toString();
    }

    /** "idx:id" lines, idx decimal, in slot order. */
    private String trackListText() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, String> e : tracks.entrySet()) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- state for tests

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /** True while the app holds a GATT connection to this pillow. */
    public synchronized boolean isConnected() {
        return link != null && link.connected;
    }

    /** The MAC text sent in reply 02 (the app's deviceId). */
    public synchronized String getMac() {
        return mac;
    }

    public synchronized String getUuid() {
        return uuid;
    }

    public synchronized int getBattery() {
        return battery;
    }

    /** Level 1..5 (kept in range). */
    public synchronized void setBattery(int battery) {
        this.battery = Math.max(1, Math.min(5, battery));
    }

    public synchronized void setPickup(int pickup) {
        this.pickup = pickup;
    }

    public synchronized int getVolume() {
        return volume;
    }

    public synchronized void setVolume(int volume) {
        this.volume = volume;
    }

    public synchronized int getSensitivity() {
        return sensitivity;
    }

    public synchronized void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public synchronized String getVersion() {
        return version;
    }

    public synchronized void setVersion(String version) {
        this.version = version;
    }

    /** Set before the app connects: the pillow refuses the MTU exchange. */
    public void setRefusesMtu(boolean refusesMtu) {
        this.refusesMtu = refusesMtu;
    }

    /** Set before the app connects: whether the notify characteristic has its CCCD. */
    public void setNotifyDescriptor(boolean notifyDescriptor) {
        this.notifyDescriptor = notifyDescriptor;
    }

    /** The time text last set with CB ("yyyy-MM-dd HH:mm:ss"). */
    public synchronized String getClock() {
        return clock;
    }

    public synchronized int getAlarmHour() {
        return alarmHour;
    }

    public synchronized int getAlarmMinute() {
        return alarmMinute;
    }

    public synchronized boolean isAlarmOn() {
        return alarmOn;
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized int getPlayingTrack() {
        return playingTrack;
    }

    /** Slot -> track id (the server's music code, as text). */
    public synchronized Map<Integer, String> getTracks() {
        return new TreeMap<Integer, String>(tracks);
    }

    public synchronized void setTracks(Map<Integer, String> tracks) {
        this.tracks.clear();
        this.tracks.putAll(tracks);
    }

    /** The audio uploaded into a slot with D0 / raw packets / ED, or null. */
    public synchronized byte[] getTrackAudio(int slot) {
        byte[] audio = trackAudio.get(slot);
        return audio != null ? audio.clone() : null;
    }

    /** Lines "yyyy-MM-dd HH:mm:ss::snored:N;count:N;db:F". */
    public synchronized List<String> getSnoreLines() {
        return new ArrayList<String>(snoreLines);
    }

    public synchronized void setSnoreLines(List<String> lines) {
        snoreLines.clear();
        snoreLines.addAll(lines);
    }

    /** Lines "yyyy-MM-dd HH:mm:ss". */
    public synchronized void setInflationLines(List<String> lines) {
        inflationLines.clear();
        inflationLines.addAll(lines);
    }

    /** The last firmware image received completely with CE / CF / EC, or null. */
    public synchronized byte[] getFirmware() {
        return firmware != null ? firmware.clone() : null;
    }
}
