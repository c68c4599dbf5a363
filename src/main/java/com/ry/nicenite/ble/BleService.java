/*
 * Creates the adapter in onCreate, before any client binds, and hands it out through LocalBinder,
 * whose getAdapter reads the current field. onDestroy destroys the adapter and sets the field to
 * null, so a binder kept after that returns null.
 */
package com.ry.nicenite.ble;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.melratec.bluetooth.ibridge.BluetoothIBridgeAdapter;

/**
 * Bound service that owns the Bluetooth adapter for as long as someone is bound to it.
 */
public class BleService extends Service {

    public class LocalBinder extends Binder {
        public BluetoothIBridgeAdapter getAdapter() {
            return mAdapter;
        }
    }

    private final IBinder mBinder = new LocalBinder();
    private BluetoothIBridgeAdapter mAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        mAdapter = new BluetoothIBridgeAdapter(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.destroy();
            mAdapter = null;
        }
        super.onDestroy();
    }
}
