// Stand-in for the iBridge Bluetooth SDK (com.melratec.bluetooth.ibridge), which no registry serves:
// a small working replacement on Android's Bluetooth APIs, with only the members the app calls.
package com.melratec.bluetooth.ibridge;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;

/**
 * A remote device found by a classic discovery or a BLE scan, with its connection state.
 * Two instances are equal when they have the same Bluetooth address.
 */
public class BluetoothIBridgeDevice {
    public static final int DEVICE_TYPE_CLASSIC = 1;
    public static final int DEVICE_TYPE_BLE = 2;

    public enum ConnectStatus {
        STATUS_DISCONNECTED,
        STATUS_CONNECTING,
        STATUS_CONNECTED
    }

    /** Last value received from the device; BluetoothBleManager fills these before each delivery. */
    byte[] buffer;
    int length;
    BluetoothDevice mDevice;

    private final int mDeviceType;
    private final String mAdvertisedName;
    private volatile ConnectStatus mConnectStatus = ConnectStatus.STATUS_DISCONNECTED;
    private List<BluetoothGattService> mGattServices = new ArrayList<BluetoothGattService>();

    BluetoothIBridgeDevice(BluetoothDevice device, int deviceType, String advertisedName) {
        mDevice = device;
        mDeviceType = deviceType;
        mAdvertisedName = advertisedName;
    }

    public boolean isValidDevice() {
        return mDevice != null;
    }

    public void setConnectStatus(ConnectStatus status) {
        mConnectStatus = status;
    }

    ConnectStatus getConnectStatus() {
        return mConnectStatus;
    }

    public boolean isConnected() {
        return mConnectStatus == ConnectStatus.STATUS_CONNECTED;
    }

    public void setGattServices(List<BluetoothGattService> services) {
        mGattServices = services != null ? services : new ArrayList<BluetoothGattService>();
    }

    /** The name the system knows, else the name from the advertisement (BLE scans only). */
    public String getDeviceName() {
        String name = mDevice.getName();
        return name != null ? name : mAdvertisedName;
    }

    public String getDeviceAddress() {
        return mDevice.getAddress();
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BluetoothIBridgeDevice)) {
            return false;
        }
        return getDeviceAddress().equals(((BluetoothIBridgeDevice) o).getDeviceAddress());
    }

    @Override
    public int hashCode() {
        return getDeviceAddress().hashCode();
    }
}
