package com.ry.nicenite.ble;

import android.os.Looper;

import com.melratec.bluetooth.ibridge.BluetoothIBridgeAdapter;
import com.melratec.bluetooth.ibridge.BluetoothIBridgeDevice;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.pillow.Pillow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The iBridge replacement over Robolectric's Bluetooth, the pillow stand-in playing the remote side: an LE scan finds
 * it, connectDevice runs the first commit's BluetoothBleManager (GATT, MTU, services, notification) with its events
 * reaching the EventReceiver, and a reply notified on ff01 reaches the DataReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class IBridgeAdapterTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<BluetoothIBridgeDevice> found = new CopyOnWriteArrayList<>();
    private final List<byte[]> received = new CopyOnWriteArrayList<>();

    private void until(BooleanSupplier done) throws InterruptedException {
        for (int t = 0; t < 10000 && !done.getAsBoolean(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out; events " + events, done.getAsBoolean());
    }

    @Test
    public void scanConnectNotify() throws Exception {
        Pillow pillow = AppHost.pillow();
        pillow.setBattery(4);
        BluetoothIBridgeAdapter adapter = new BluetoothIBridgeAdapter(AppHost.app());
        adapter.registerEventReceiver((BluetoothIBridgeAdapter.EventReceiver) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{BluetoothIBridgeAdapter.EventReceiver.class}, (p, m, args) -> {
                    events.add(m.getName());
                    if (m.getName().equals("onDeviceFound")) {
                        found.add((BluetoothIBridgeDevice) args[0]);
                    }
                    return null;
                }));
        adapter.registerDataReceiver((device, data, length) -> received.add(Arrays.copyOf(data, length)));

        adapter.bleStartScan(5);
        until(() -> !found.isEmpty());
        BluetoothIBridgeDevice device = found.get(0);
        assertEquals("Dream-01", device.getDeviceName());
        assertEquals(pillow.getAddress(), device.getDeviceAddress());
        assertEquals(BluetoothIBridgeDevice.DEVICE_TYPE_BLE, device.getDeviceType());
        adapter.bleStopScan();

        adapter.connectDevice(device);
        until(() -> events.contains("onDescriptorWrite"));
        assertTrue(pillow.isConnected());
        assertTrue(device.isConnected());
        assertTrue(events.containsAll(Arrays.asList("onDeviceConnected", "onMtuChange", "onLeServiceDiscovered")));

        // The battery query E0; the pillow answers 18 with level 4 on ff01.
        byte[] query = {(byte) 0xA5, 0x00, (byte) 0xE0, (byte) (0xA5 ^ 0xE0)};
        adapter.send(device, query, query.length, false);
        until(() -> !received.isEmpty());
        assertArrayEquals(new byte[]{(byte) 0xA5, 0x01, 0x18, 0x04, (byte) (0xA5 ^ 0x01 ^ 0x18 ^ 0x04)}, received.get(0));

        adapter.disconnectDevice(device);
        until(() -> events.contains("onDeviceDisconnected"));
        assertTrue(!pillow.isConnected() && !device.isConnected());
        adapter.destroy();
    }
}
