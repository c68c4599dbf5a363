// Stand-in for the iBridge Bluetooth SDK (com.melratec.bluetooth.ibridge), which no registry serves:
// a small working replacement on Android's Bluetooth APIs, with only the members the app calls.
package com.melratec.bluetooth.ibridge;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Finds devices (BLE scan or classic discovery), connects them (BLE through one
 * BluetoothBleManager per device, classic through an SPP socket), sends data and reports
 * events. Every EventReceiver call is made on the main thread; DataReceivers are called on
 * the thread that received the data.
 */
public class BluetoothIBridgeAdapter {
    private static final String TAG = "BluetoothIBridgeAdapter";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
    private static final String GATT_SERVICE_UUID = "0000ff00-0000-1000-8000-00805f9b34fb";
    private static final String GATT_NOTIFY_UUID = "0000ff01-0000-1000-8000-00805f9b34fb";
    private static final String GATT_WRITE_UUID = "0000ff02-0000-1000-8000-00805f9b34fb";

    // Message codes, obj = device. 6, 12, 13, 14 and 7 (arg1 = 1 if it was connected, arg2 = GATT
    // status) come from BluetoothBleManager; the others from this class.
    static final int MSG_CONNECTED = 6;
    static final int MSG_DISCONNECTED = 7;
    static final int MSG_SERVICES_DISCOVERED = 12;
    static final int MSG_MTU_CHANGED = 13;
    static final int MSG_DESCRIPTOR_WRITE = 14;
    private static final int MSG_DEVICE_FOUND = 20;
    private static final int MSG_WRITE_FAILED = 21;

    public interface DataReceiver {
        void onDataReceived(BluetoothIBridgeDevice device, byte[] data, int length);
    }

    public interface EventReceiver {
        void onBluetoothOff();

        void onBluetoothOn();

        void onDeviceFound(BluetoothIBridgeDevice device);

        void onDiscoveryFinished();

        void onDeviceConnected(BluetoothIBridgeDevice device);

        void onDeviceConnectFailed(BluetoothIBridgeDevice device, String message);

        void onDeviceDisconnected(BluetoothIBridgeDevice device, String message);

        void onDeviceBondNone(BluetoothIBridgeDevice device);

        void onDeviceBonded(BluetoothIBridgeDevice device);

        void onWriteFailed(BluetoothIBridgeDevice device, String message);

        void onDeviceBonding(BluetoothIBridgeDevice device);

        void onDescriptorWrite(BluetoothIBridgeDevice device);

        void onLeServiceDiscovered(BluetoothIBridgeDevice device, String message);

        void onMtuChange(BluetoothIBridgeDevice device);
    }

    /** Main-thread handler that turns device messages into EventReceiver calls. */
    public static class MyHandler extends Handler {
        private final WeakReference<BluetoothIBridgeAdapter> mAdapter;

        MyHandler(BluetoothIBridgeAdapter adapter) {
            super(Looper.getMainLooper());
            mAdapter = new WeakReference<BluetoothIBridgeAdapter>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            BluetoothIBridgeAdapter adapter = mAdapter.get();
            if (adapter != null) {
                adapter.onMessage(msg);
            }
        }
    }

    private final Context mContext;
    private final BluetoothAdapter mBluetoothAdapter;
    private final MyHandler mHandler;
    private final List<DataReceiver> mDataReceivers = new CopyOnWriteArrayList<DataReceiver>();
    private final List<EventReceiver> mEventReceivers = new CopyOnWriteArrayList<EventReceiver>();
    private final Map<String, BluetoothIBridgeDevice> mDevices = new HashMap<String, BluetoothIBridgeDevice>();
    private final Map<String, BluetoothBleManager> mBleManagers = new ConcurrentHashMap<String, BluetoothBleManager>();
    private final Map<String, ClassicLink> mClassicLinks = new ConcurrentHashMap<String, ClassicLink>();
    /** Addresses already reported in the current search. */
    private final Set<String> mFound = Collections.synchronizedSet(new HashSet<String>());
    private volatile boolean mAutoBond;
    private boolean mScanning;
    private BluetoothIBridgeDevice mLastConnected;
    private volatile boolean mDestroyed;

    private final DataReceiver mDataFanOut = new DataReceiver() {
        @Override
        public void onDataReceived(BluetoothIBridgeDevice device, byte[] data, int length) {
            for (DataReceiver receiver : mDataReceivers) {
                receiver.onDataReceived(device, data, length);
            }
        }
    };

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onLeScanResult(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onLeScanResult(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.w(TAG, "BLE scan failed: " + errorCode);
            mHandler.removeCallbacks(mScanTimeout);
            mHandler.post(mScanTimeout);
        }
    };

    /** Ends a BLE scan after the time given to bleStartScan. */
    private final Runnable mScanTimeout = new Runnable() {
        @Override
        public void run() {
            stopLeScan();
            if (!mDestroyed) {
                for (EventReceiver receiver : mEventReceivers) {
                    receiver.onDiscoveryFinished();
                }
            }
        }
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                for (EventReceiver receiver : mEventReceivers) {
                    if (state == BluetoothAdapter.STATE_ON) {
                        receiver.onBluetoothOn();
                    } else if (state == BluetoothAdapter.STATE_OFF) {
                        receiver.onBluetoothOff();
                    }
                }
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    int type = device.getType() == BluetoothDevice.DEVICE_TYPE_LE
                            ? BluetoothIBridgeDevice.DEVICE_TYPE_BLE : BluetoothIBridgeDevice.DEVICE_TYPE_CLASSIC;
                    reportFound(wrap(device, type, intent.getStringExtra(BluetoothDevice.EXTRA_NAME)));
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                for (EventReceiver receiver : mEventReceivers) {
                    receiver.onDiscoveryFinished();
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                BluetoothIBridgeDevice known;
                synchronized (mDevices) {
                    known = device != null ? mDevices.get(device.getAddress()) : null;
                }
                if (known == null) {
                    return;
                }
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                for (EventReceiver receiver : mEventReceivers) {
                    if (state == BluetoothDevice.BOND_NONE) {
                        receiver.onDeviceBondNone(known);
                    } else if (state == BluetoothDevice.BOND_BONDING) {
                        receiver.onDeviceBonding(known);
                    } else if (state == BluetoothDevice.BOND_BONDED) {
                        receiver.onDeviceBonded(known);
                    }
                }
            }
        }
    };

    public BluetoothIBridgeAdapter(Context context) {
        mContext = context;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = manager != null ? manager.getAdapter() : null;
        mHandler = new MyHandler(this);
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(mReceiver, filter);
    }

    /** Classic links then use a secure (pairing) socket; otherwise an insecure one. */
    public void setAutoBondBeforConnect(boolean autoBond) {
        mAutoBond = autoBond;
    }

    public void registerDataReceiver(DataReceiver receiver) {
        if (!mDataReceivers.contains(receiver)) {
            mDataReceivers.add(receiver);
        }
    }

    public void unregisterDataReceiver(DataReceiver receiver) {
        mDataReceivers.remove(receiver);
    }

    public void registerEventReceiver(EventReceiver receiver) {
        if (!mEventReceivers.contains(receiver)) {
            mEventReceivers.add(receiver);
        }
    }

    public void unregisterEventReceiver(EventReceiver receiver) {
        mEventReceivers.remove(receiver);
    }

    /** BluetoothBleManager always uses the ff00/ff01/ff02 UUIDs; other UUIDs are only logged. */
    public void bleSetTargetUUIDs(BluetoothIBridgeDevice device, String serviceUuid, String notifyUuid, String writeUuid) {
        if (!GATT_SERVICE_UUID.equalsIgnoreCase(serviceUuid) || !GATT_NOTIFY_UUID.equalsIgnoreCase(notifyUuid)
                || !GATT_WRITE_UUID.equalsIgnoreCase(writeUuid)) {
            Log.w(TAG, "unsupported target UUIDs for " + device.getDeviceAddress() + ": " + serviceUuid);
        }
    }

    /** Payload bytes per write of the last connected BLE device (20 before the MTU exchange). */
    public int bleGetMtu() {
        BluetoothIBridgeDevice device = mLastConnected;
        BluetoothBleManager manager = device != null ? mBleManagers.get(device.getDeviceAddress()) : null;
        return manager != null ? manager.getMtu() : 20;
    }

    public void send(BluetoothIBridgeDevice device, byte[] data, int length, boolean needCallBack) {
        if (device != null && device.isConnected()) {
            BluetoothBleManager manager = mBleManagers.get(device.getDeviceAddress());
            if (manager != null) {
                manager.write(data, length, needCallBack);
                return;
            }
            ClassicLink link = mClassicLinks.get(device.getDeviceAddress());
            if (link != null && link.write(data, length)) {
                return;
            }
        }
        if (device != null) {
            Message.obtain(mHandler, MSG_WRITE_FAILED, device).sendToTarget();
        }
    }

    public void connectDevice(BluetoothIBridgeDevice device) {
        if (mDestroyed || device == null
                || device.getConnectStatus() != BluetoothIBridgeDevice.ConnectStatus.STATUS_DISCONNECTED) {
            return;
        }
        device.setConnectStatus(BluetoothIBridgeDevice.ConnectStatus.STATUS_CONNECTING);
        String address = device.getDeviceAddress();
        if (device.getDeviceType() == BluetoothIBridgeDevice.DEVICE_TYPE_BLE) {
            BluetoothBleManager old = mBleManagers.remove(address);
            if (old != null) {
                old.close();
            }
            BluetoothBleManager manager = new BluetoothBleManager(mContext, mHandler);
            manager.registerDataReceiver(mDataFanOut);
            mBleManagers.put(address, manager);
            manager.connect(device);
        } else {
            ClassicLink link = new ClassicLink(device);
            mClassicLinks.put(address, link);
            link.start();
        }
    }

    /**
     * A connected device is disconnected and reported through onDeviceDisconnected. A BLE
     * connection still being set up is dropped at once, without an event.
     */
    public void disconnectDevice(BluetoothIBridgeDevice device) {
        if (device == null) {
            return;
        }
        String address = device.getDeviceAddress();
        BluetoothBleManager manager = mBleManagers.get(address);
        if (manager != null) {
            if (device.isConnected()) {
                manager.disconnect();
            } else {
                mBleManagers.remove(address);
                manager.close();
                device.setConnectStatus(BluetoothIBridgeDevice.ConnectStatus.STATUS_DISCONNECTED);
            }
        }
        ClassicLink link = mClassicLinks.get(address);
        if (link != null) {
            link.cancel();
        }
    }

    public void startDiscovery() {
        if (mBluetoothAdapter == null || mBluetoothAdapter.isDiscovering()) {
            return;
        }
        mFound.clear();
        mBluetoothAdapter.startDiscovery();
    }

    public void stopDiscovery() {
        if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
    }

    /** Scans for BLE devices for the given seconds, then calls onDiscoveryFinished. */
    public void bleStartScan(int seconds) {
        mHandler.removeCallbacks(mScanTimeout);
        stopLeScan();
        BluetoothLeScanner scanner = mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()
                ? mBluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner == null || mDestroyed) {
            // Bluetooth is off: the search ends with nothing found.
            mHandler.post(mScanTimeout);
            return;
        }
        mFound.clear();
        synchronized (this) {
            mScanning = true;
        }
        scanner.startScan(mScanCallback);
        mHandler.postDelayed(mScanTimeout, seconds * 1000L);
    }

    /** Stops a BLE scan early; onDiscoveryFinished is not called. */
    public void bleStopScan() {
        mHandler.removeCallbacks(mScanTimeout);
        stopLeScan();
    }

    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        bleStopScan();
        stopDiscovery();
        mContext.unregisterReceiver(mReceiver);
        for (BluetoothBleManager manager : mBleManagers.values()) {
            manager.destroy();
            manager.close();
        }
        mBleManagers.clear();
        for (ClassicLink link : mClassicLinks.values()) {
            link.cancel();
        }
        mClassicLinks.clear();
        synchronized (mDevices) {
            for (BluetoothIBridgeDevice device : mDevices.values()) {
                device.setConnectStatus(BluetoothIBridgeDevice.ConnectStatus.STATUS_DISCONNECTED);
            }
        }
        mHandler.removeCallbacksAndMessages(null);
        mDataReceivers.clear();
        mEventReceivers.clear();
    }

    private void stopLeScan() {
        synchronized (this) {
            if (!mScanning) {
                return;
            }
            mScanning = false;
        }
        // The scanner refuses calls while Bluetooth is off; the scan has ended anyway then.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
            if (scanner != null) {
                scanner.stopScan(mScanCallback);
            }
        }
    }

    private void onLeScanResult(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        String name = record != null ? record.getDeviceName() : null;
        reportFound(wrap(result.getDevice(), BluetoothIBridgeDevice.DEVICE_TYPE_BLE, name));
    }

    /** One object per address and type, so connection state survives repeated searches. */
    private BluetoothIBridgeDevice wrap(BluetoothDevice device, int type, String name) {
        synchronized (mDevices) {
            BluetoothIBridgeDevice known = mDevices.get(device.getAddress());
            if (known == null || known.getDeviceType() != type) {
                known = new BluetoothIBridgeDevice(device, type, name);
                mDevices.put(device.getAddress(), known);
            }
            return known;
        }
    }

    private void reportFound(BluetoothIBridgeDevice device) {
        Message.obtain(mHandler, MSG_DEVICE_FOUND, device).sendToTarget();
    }

    private void onMessage(Message msg) {
        if (mDestroyed || !(msg.obj instanceof BluetoothIBridgeDevice)) {
            return;
        }
        BluetoothIBridgeDevice device = (BluetoothIBridgeDevice) msg.obj;
        switch (msg.what) {
            case MSG_DEVICE_FOUND:
                if (mFound.add(device.getDeviceAddress())) {
                    for (EventReceiver receiver : mEventReceivers) {
                        receiver.onDeviceFound(device);
                    }
                }
                break;
            case MSG_CONNECTED:
                mLastConnected = device;
                for (EventReceiver receiver : mEventReceivers) {
                    receiver.onDeviceConnected(device);
                }
                break;
            case MSG_DISCONNECTED:
                BluetoothBleManager manager = mBleManagers.remove(device.getDeviceAddress());
                if (manager != null) {
                    manager.close();
                }
                mClassicLinks.remove(device.getDeviceAddress());
                for (EventReceiver receiver : mEventReceivers) {
                    if (msg.arg1 == 1) {
                        receiver.onDeviceDisconnected(device, "disconnected, status " + msg.arg2);
                    } else {
                        receiver.onDeviceConnectFailed(device, "connect failed, status " + msg.arg2);
                    }
                }
                break;
            case MSG_SERVICES_DISCOVERED:
                for (EventReceiver receiver : mEventReceivers) {
                    receiver.onLeServiceDiscovered(device, null);
                }
                break;
            case MSG_MTU_CHANGED:
                for (EventReceiver receiver : mEventReceivers) {
                    receiver.onMtuChange(device);
                }
                break;
            case MSG_DESCRIPTOR_WRITE:
                for (EventReceiver receiver : mEventReceivers) {
                    receiver.onDescriptorWrite(device);
                }
                break;
            case MSG_WRITE_FAILED:
                for (EventReceiver receiver : mEventReceivers) {
                    receiver.onWriteFailed(device, "write failed");
                }
                break;
            default:
                break;
        }
    }

    /** A classic (SPP) connection: connects, then reads until the socket closes. */
    private class ClassicLink extends Thread {
        private final BluetoothIBridgeDevice mDevice;
        private volatile BluetoothSocket mSocket;
        private volatile OutputStream mOut;

        ClassicLink(BluetoothIBridgeDevice device) {
            super("ibridge-spp-" + device.getDeviceAddress());
            mDevice = device;
        }

        @Override
        public void run() {
            try {
                BluetoothDevice remote = mDevice.mDevice;
                mSocket = mAutoBond ? remote.createRfcommSocketToServiceRecord(SPP_UUID)
                        : remote.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
                // A running discovery slows the connection down.
                stopDiscovery();
                mSocket.connect();
                InputStream in = mSocket.getInputStream();
                mOut = mSocket.getOutputStream();
                mDevice.setConnectStatus(BluetoothIBridgeDevice.ConnectStatus.STATUS_CONNECTED);
                Message.obtain(mHandler, MSG_CONNECTED, mDevice).sendToTarget();
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    byte[] data = Arrays.copyOf(buffer, read);
                    mDevice.buffer = data;
                    mDevice.length = read;
                    mDataFanOut.onDataReceived(mDevice, data, read);
                }
            } catch (IOException e) {
                Log.i(TAG, "SPP link to " + mDevice.getDeviceAddress() + " ended: " + e.getMessage());
            } finally {
                boolean wasConnected = mDevice.isConnected();
                mDevice.setConnectStatus(BluetoothIBridgeDevice.ConnectStatus.STATUS_DISCONNECTED);
                cancel();
                Message.obtain(mHandler, MSG_DISCONNECTED, wasConnected ? 1 : 0, 0, mDevice).sendToTarget();
            }
        }

        boolean write(byte[] data, int length) {
            OutputStream out = mOut;
            if (out == null) {
                return false;
            }
            try {
                out.write(data, 0, length);
                out.flush();
                return true;
            } catch (IOException e) {
                Log.w(TAG, "SPP write failed: " + e.getMessage());
                cancel();
                return false;
            }
        }

        void cancel() {
            BluetoothSocket socket = mSocket;
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // already closed
                }
            }
        }
    }
}
