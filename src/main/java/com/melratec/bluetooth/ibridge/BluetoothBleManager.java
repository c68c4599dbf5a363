/*
 * Runs one BLE GATT link for BluetoothIBridgeAdapter and reports each stage to the adapter's
 * handler as a message that carries the current device. connect opens the link with mGattCallback,
 * whose handlers chain MTU negotiation, service discovery and notification setup. Values arriving
 * on the notify characteristic are stored in the device's buffer and passed to each registered
 * DataReceiver. write splits outgoing bytes into chunks of mMtu bytes on the write characteristic
 * and paces them with a semaphore that the write callback releases. connect must run first,
 * because the callbacks and onDataChanged use mCurDevice, and write sends nothing until discovery
 * has set mWriteCharacteristic.
 */
package com.melratec.bluetooth.ibridge;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class BluetoothBleManager {
    private static final String TAG = "BluetoothBleManager";
    private static final boolean DBG = true;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothGattCharacteristic mNotifyCharacteristic;
    /**
     * Set by onServicesFound when the device's service offers the write UUID. While it stays null,
     * write stops before sending anything.
     */
    public BluetoothGattCharacteristic mWriteCharacteristic;
    /**
     * Created by the first registerDataReceiver and set back to null by destroy. The copy-on-write
     * list lets onDataChanged iterate on the callback thread while other threads register or
     * unregister receivers.
     */
    private CopyOnWriteArrayList<BluetoothIBridgeAdapter.DataReceiver> mDataReceivers;
    /**
     * connect passes mContext.get() to connectGatt, which is null once the context has been
     * collected.
     */
    private WeakReference<Context> mContext;
    private BluetoothIBridgeDevice mCurDevice;
    private BluetoothManager mBluetoothManager;
    protected BluetoothGattService mDataGattServer;
    /**
     * These UUIDs are matched case-insensitively against getUuid().toString(), so the case of the
     * letters here does not matter.
     */
    private final String mGattServiceUUID = "0000ff00-0000-1000-8000-00805f9b34fb";
    private final String mNotifyCharacteristicUUID = "0000ff01-0000-1000-8000-00805f9b34fb";
    private final String mWriteCharacteristicUUID = "0000ff02-0000-1000-8000-00805f9b34fb";
    private final String mMTUCharacteristicUUID = "0000ff03-0000-1000-8000-00805f9b34fb";
    private final int MTU = 500;
    /**
     * Payload bytes per write chunk: 20 until onMtuChanged reports success, and 20 again after a
     * failed request.
     */
    private int mMtu = 20;
    private BluetoothIBridgeAdapter.MyHandler mHandler;
    /**
     * Set by whichever path starts discovery first, so the connect handler and onMtuChanged do not
     * both start it.
     */
    private boolean isDiscover;
    // Released by onCharacteristicWrite: the stack takes one write at a time.
    private final Semaphore mWriteDone = new Semaphore(0);

    public BluetoothBleManager(Context context, BluetoothIBridgeAdapter.MyHandler mHandler) {
        super();
        mContext = new WeakReference<Context>(context);
        this.mHandler = mHandler;

        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        }
    }

    /**
     * Only values from the notify characteristic go to receivers. A confirmed write on the write
     * characteristic also lands here, but its UUID differs, so it is dropped. Null or empty values
     * are ignored. Each value overwrites mCurDevice.buffer and length, and isValidDevice is
     * checked again before each receiver is called.
     */
    private void onDataChanged(final BluetoothGattCharacteristic characteristic) {
        if (mNotifyCharacteristicUUID.equalsIgnoreCase(characteristic.getUuid().toString())) {
            final byte[] data = characteristic.getValue();
            if (data != null && data.length > 0) {
                mCurDevice.buffer = data;
                mCurDevice.length = data.length;
                // The field is read once into a local so that destroy nulling it during the loop
                // cannot make the iteration fail.
                List<BluetoothIBridgeAdapter.DataReceiver> receivers = mDataReceivers;
                if (receivers != null) {
                    for (BluetoothIBridgeAdapter.DataReceiver dr : receivers) {
                        if (mCurDevice.isValidDevice()) {
                            dr.onDataReceived(mCurDevice, mCurDevice.buffer, mCurDevice.length);
                        }
                    }
                }
            }
        }
    }

    /**
     * None of these handlers acts on the adapter directly. Each result is forwarded as a message
     * through mHandler, with mCurDevice as the object.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        // callback when the connection to ble changed.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            if (DBG)
                Log.i(TAG, "onConnectionStateChange:" + newState + " # mBluetoothGatt: " + mBluetoothGatt + " gatt:" + gatt);
            // A non-success status skips the connected branch, but a disconnected state is still
            // handled below whatever the status is.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothGatt.STATE_CONNECTED) {
                    if (DBG)
                        Log.i(TAG, "# onConnSC # STATE_CONNECTED");
                    mCurDevice.setConnectStatus(BluetoothIBridgeDevice.ConnectStatus.STATUS_CONNECTED);
                    if (mHandler != null) {
                        // connected message
                        Message msg = mHandler.obtainMessage(BluetoothIBridgeAdapter.MSG_CONNECTED);
                        msg.obj = mCurDevice;
                        mHandler.sendMessage(msg);
                    }
                    // Connection setup is chained through callbacks: the MTU request here leads to
                    // onMtuChanged, which starts service discovery, then onServicesFound enables
                    // notifications, and onDescriptorWrite reports completion. When no MTU request
                    // goes out, no onMtuChanged comes, so discovery starts here.
                    if (!requestMtu()) {
                        isDiscover = true;
                        discoveryServices();
                    }
                }
            } else {
                if (DBG)
                    Log.i(TAG, "BluetoothGattCallback STATE_DISCONNECTED");
            }
            // Disconnects and failed connects reset the status and reach the adapter as msg 7
            // (arg1 = 1 if it was connected, arg2 = GATT status).
            if (newState == BluetoothGatt.STATE_DISCONNECTED && mHandler != null) {
                // isConnected is read before the status is reset on the next line, so arg1 shows
                // whether the link had been up. Swapping the two lines would always give 0.
                Message msg = mHandler.obtainMessage(BluetoothIBridgeAdapter.MSG_DISCONNECTED, mCurDevice.isConnected() ? 1 : 0, status, mCurDevice);
                mCurDevice.setConnectStatus(BluetoothIBridgeDevice.ConnectStatus.STATUS_DISCONNECTED);
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (DBG)
                Log.i(TAG, "onServicesDiscovered");
            super.onServicesDiscovered(gatt, status);
            // Discovery results are not used here directly. They go to onServicesFound, which
            // picks the characteristics.
            onServicesFound(getSupportedGattServices());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            if (DBG)
                Log.i(TAG, "onCharacteristicChanged");
            onDataChanged(characteristic);
            super.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            if (DBG)
                Log.i(TAG, "onCharacteristicRead");
            onDataChanged(characteristic);
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            if (DBG)
                Log.i(TAG, "onCharacteristicWrite");
            // The release comes before anything else so that a chunk waiting in write can go on.
            // It happens whatever status is, so a failed write still lets the next chunk go out.
            mWriteDone.release();
            onDataChanged(characteristic);
            super.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt,
                                     BluetoothGattDescriptor descriptor, int status) {
            if (DBG)
                Log.i(TAG, "onDescriptorRead");
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor, int status) {
            if (DBG)
                Log.i(TAG, "onDescriptorWrite");
            // descriptor written message
            Message msg = mHandler.obtainMessage(BluetoothIBridgeAdapter.MSG_DESCRIPTOR_WRITE);
            msg.obj = mCurDevice;
            mHandler.sendMessage(msg);
            super.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            // Only a successful result for the current mBluetoothGatt is taken. For example, a
            // granted MTU of 503 gives mMtu = 500 bytes per chunk.
            if (gatt.equals(mBluetoothGatt) && status == BluetoothGatt.GATT_SUCCESS) {
                Log.i(TAG, "mtu change to " + mtu);
                mMtu = mtu - 3;
            } else {
                Log.i(TAG, "request mtu fail:" + status);
                mMtu = 20;
            }
            // Discovery starts whether the MTU was granted or not. isDiscover is never cleared in
            // this class, so service discovery starts at most once for each instance.
            if (!isDiscover) {
                isDiscover = true;
                discoveryServices();
            }
            Log.i(TAG, "mtu change to " + mtu);
            // MTU changed message
            Message msg = mHandler.obtainMessage(BluetoothIBridgeAdapter.MSG_MTU_CHANGED);
            msg.obj = mCurDevice;
            mHandler.sendMessage(msg);
        }

    };

    /**
     * Looks for the first service whose UUID matches and takes its write and notify
     * characteristics from it, enabling notifications on the notify one. The services-discovered
     * message is sent and the device's service list is updated even when no service matches. The
     * return value tells whether the service was found.
     */
    private boolean onServicesFound(List<BluetoothGattService> gattServices) {

        if (DBG)
            Log.i(TAG, " onServicesFound # gattServices = " + gattServices);
        boolean serviceFound = false;
        for (BluetoothGattService gattService : gattServices) {
            if (mGattServiceUUID.equalsIgnoreCase(gattService.getUuid()
                    .toString())) {
                serviceFound = true;
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService
                        .getCharacteristics();
                // Characteristics other than the write and notify ones are ignored.
                for (BluetoothGattCharacteristic bluetoothGattCharacteristic : gattCharacteristics) {
                    String uuid = bluetoothGattCharacteristic.getUuid()
                            .toString();
                    if (mWriteCharacteristicUUID.equalsIgnoreCase(uuid)) {
                        mWriteCharacteristic = bluetoothGattCharacteristic;
                        if (DBG)
                            Log.i(TAG, "# onServicesFound # mWriteCharacteristic = "
                                    + mWriteCharacteristic);
                    } else if (mNotifyCharacteristicUUID
                            .equalsIgnoreCase(uuid)) {
                        mNotifyCharacteristic = bluetoothGattCharacteristic;
                        if (DBG)
                            Log.i(TAG,
                                    "# onServicesFound # mNotifyCharacteristic = "
                                            + mNotifyCharacteristic);
                        setCharacteristicNotification(
                                bluetoothGattCharacteristic, true);
                    }
                }
                // The loop stops at the first matching service, so a second service with the same
                // UUID is never looked at.
                break;
            }
        }
        if (mHandler != null) {
            // services discovered message
            Message msg = mHandler.obtainMessage(BluetoothIBridgeAdapter.MSG_SERVICES_DISCOVERED);
            // The services are stored on the device before the message is sent, so the handler
            // already sees them when it runs.
            mCurDevice.setGattServices(gattServices);
            msg.obj = mCurDevice;
            mHandler.sendMessage(msg);
        }
        return serviceFound;
    }

    /**
     * enable the notification of a characteristic when has received message.
     */
    private void setCharacteristicNotification(
            BluetoothGattCharacteristic characteristic, boolean enable) {
        // After close there is no link, so the call does nothing.
        if (mBluetoothGatt == null) {
            return;
        }
        if (mNotifyCharacteristicUUID
                .equalsIgnoreCase(characteristic.getUuid().toString())) {
            // Enabling the characteristic locally only changes what this side accepts. The
            // descriptor write below asks the remote side to send notifications. If the descriptor
            // is missing, nothing is written and onDescriptorWrite never reports.
            mBluetoothGatt.setCharacteristicNotification(characteristic, enable);
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            BluetoothGattDescriptor descriptor = characteristic
                    .getDescriptor(UUID
                            .fromString("00002902-0000-1000-8000-00805f9b34fb"));
            if (descriptor != null) {
                if (DBG)
                    Log.i(TAG, "#setCharacteristicNotification#descriptor = "
                            + descriptor);
                descriptor
                        .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                mBluetoothGatt.writeDescriptor(descriptor);
                if (DBG) Log.i(TAG, "#setCharacteristicNotification # writeDescriptor");
            }
        }
    }


    /**
     * Returns false as soon as any precondition fails: no link, no write property, no value, no
     * parent service or no device. Otherwise it returns whatever the stack's writeCharacteristic
     * returns, and a true result only means the request was queued.
     */
    private boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        boolean result = false;
        if (mBluetoothGatt == null) {
            return result;
        }
        // The write is refused only when neither the write bit nor the write-without-response bit
        // is set in the properties.
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) == 0 &&
                (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) == 0) {
            return result;
        }
        if (mBluetoothGatt == null || characteristic.getValue() == null) {
            return result;
        }
        if (characteristic.getService() == null) {
            return result;
        }
        if (mBluetoothGatt.getDevice() == null) {
            return result;
        }

        result = mBluetoothGatt.writeCharacteristic(characteristic);
        if (DBG)
            Log.i(TAG, "# write # writeCharacteristic # len = " + characteristic.getValue().length);
        if (DBG)
            Log.i(TAG, "# write # writeCharacteristic # result = " + result);
        return result;
    }

    /**
     * This splits data into chunks of getMtu() bytes. For example, len 1200 with mMtu 500 sends
     * 500, 500 and 200 bytes. Each chunk waits for the one before it to complete (at most 2 s).
     * It stops at the first failed write, and the remaining bytes are not sent. len must not
     * exceed data.length, or arraycopy throws. len <= 0 sends nothing.
     */
    public void write(byte[] data, int len, boolean withResponse) {
        int writeLen = 0;
        int offset = 0;
        // Each pass copies the next chunk from the current offset, sends it and waits for its
        // completion before moving on.
        while (len > 0) {
            byte[] chunk;
            // A remainder equal to mMtu still takes the full-size branch. For example, len 20 with
            // mMtu 20 sends one chunk.
            if (len >= mMtu) {
                writeLen = mMtu;
                chunk = new byte[writeLen];
                System.arraycopy(data, offset, chunk, 0, writeLen);
            } else {
                writeLen = len;
                chunk = new byte[writeLen];
                System.arraycopy(data, offset, chunk, 0, writeLen);
            }
            // The check comes after the copy, so a missing characteristic ends the loop without
            // sending anything.
            if (mWriteCharacteristic == null) {
                break;
            }
            mWriteCharacteristic.setValue(chunk);
            // The write type is set again for every chunk because setCharacteristicNotification
            // and other code can change it on other characteristics, and withResponse applies to
            // the whole call.
            if (withResponse)
                mWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            else
                mWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            // Leftover permits are cleared before the write, so a release from an earlier chunk
            // that came after its timeout is not counted as this chunk's completion.
            mWriteDone.drainPermits();
            if (!writeCharacteristic(mWriteCharacteristic)) {
                break;
            }
            try {
                // Waits up to 2000 ms for onCharacteristicWrite. On timeout the rest of the data
                // is dropped.
                if (!mWriteDone.tryAcquire(2000, TimeUnit.MILLISECONDS)) {
                    break;
                }
            } catch (InterruptedException e) {
                // An interrupt while waiting also ends the transfer, leaving the remaining bytes
                // unsent.
                break;
            }
            // Advancing by the chunk length keeps offset and len in step. With len 1200 and mMtu
            // 500, the offsets go 0, 500, 1000.
            offset += chunk.length;
            len -= chunk.length;
        }
    }

    /**
     * After using a given BLE device, the app must call this method to ensure
     * resources are released properly.
     */
    public void close() {
        if (DBG)
            Log.i(TAG, "GattConnection close");
        if (DBG)
            Log.i(TAG, "mBluetoothGatt:" + mBluetoothGatt);
        if (mBluetoothGatt != null) {
            if (DBG)
                Log.i(TAG, "mBluetoothGatt.close()");
            try {
                // The field is cleared only after close returns. Then disconnect,
                // discoveryServices, requestMtu and writeCharacteristic all see no link.
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            } catch (Exception e) {
            }
        }
        if (DBG)
            Log.i(TAG, "GattConnection close...");
    }

    /**
     * The device is stored first because every callback and the failure report below use
     * mCurDevice. autoConnect is false in both paths.
     */
    public void connect(BluetoothIBridgeDevice device) {
        mCurDevice = device;
        BluetoothDevice btDevice = mCurDevice.mDevice;
        if (Build.VERSION.SDK_INT < 21) {
            mBluetoothGatt = btDevice.connectGatt(mContext.get(), false, mGattCallback);
        } else {
            try {
                // The four-argument connectGatt is looked up by reflection so that the link is
                // asked to use the LE transport. Any reflection failure is only printed, and the
                // null check below then reports it.
                Method connectGatt = BluetoothDevice.class.getMethod("connectGatt",
                        new Class[]{Context.class, boolean.class, BluetoothGattCallback.class, int.class});
                mBluetoothGatt = (BluetoothGatt) connectGatt.invoke(
                        btDevice, new Object[]{mContext.get(), false, mGattCallback, BluetoothDevice.TRANSPORT_LE});

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        // A connect that could not be started is reported as a failed one (msg 7, arg1 = 0).
        if (mBluetoothGatt == null && mHandler != null) {
            mCurDevice.setConnectStatus(BluetoothIBridgeDevice.ConnectStatus.STATUS_DISCONNECTED);
            mHandler.obtainMessage(BluetoothIBridgeAdapter.MSG_DISCONNECTED, 0, BluetoothGatt.GATT_FAILURE, mCurDevice).sendToTarget();
        }
    }

    /**
     * Only disconnect is called here, and close is not. Receivers are dropped, so later data
     * reaches nobody until one registers again.
     */
    public void destroy() {
        disconnect();
        mDataReceivers = null;
    }

    public void disconnect() {
        if (DBG)
            Log.i("IBridgeGatt", "disconnect mBluetoothGatt" + mBluetoothGatt);
        if (mBluetoothGatt != null) {
            // The result comes back later through onConnectionStateChange as STATE_DISCONNECTED.
            mBluetoothGatt.disconnect();
        }

        if (DBG)
            Log.i("IBridgeGatt", "disconnect...");
    }

    /**
     * The result comes back through onServicesDiscovered. Without a link the call does nothing.
     */
    public void discoveryServices() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.discoverServices();
        }
    }

    /**
     * Returns the chunk size write uses, that is, the negotiated MTU minus 3, or 20.
     */
    public int getMtu() {
        return mMtu;
    }

    /**
     * Returns null when there is no link. Otherwise it returns the services the stack currently
     * holds for the link.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null)
            return null;
        if (DBG)
            Log.i(TAG, "# getSupportedGattServices() = " + mBluetoothGatt.getServices());
        return mBluetoothGatt.getServices();
    }

    /**
     * The list is created on first use. A receiver that is already present, judged by equals, is
     * not added twice, so it is called once for each value.
     */
    public void registerDataReceiver(BluetoothIBridgeAdapter.DataReceiver dr) {
        if (mDataReceivers == null) {
            mDataReceivers = new CopyOnWriteArrayList<BluetoothIBridgeAdapter.DataReceiver>();
        }
        if (!mDataReceivers.contains(dr)) {
            mDataReceivers.add(dr);
        }
    }

    /**
     * Returns false when there is no link or on API levels below 21. In that case
     * onConnectionStateChange starts discovery itself, since no onMtuChanged will arrive. Asking
     * for 503 gives 500-byte chunks if it is granted.
     */
    public boolean requestMtu() {
        boolean requestMtuRes = false;
        if (mBluetoothGatt != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                requestMtuRes = mBluetoothGatt.requestMtu(503);
                Log.i(TAG, "# requestMtu # " + requestMtuRes);
            }
        }
        return requestMtuRes;
    }

    /**
     * Does nothing if no receiver was ever registered or after destroy.
     */
    public void unregisterDataReceiver(BluetoothIBridgeAdapter.DataReceiver dr) {
        if (mDataReceivers != null) {
            mDataReceivers.remove(dr);
        }
    }

}
