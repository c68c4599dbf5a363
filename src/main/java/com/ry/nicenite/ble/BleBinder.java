/*
 * Keeps one binding to BleService for a context and passes the service's adapter on to listeners.
 * doBindService starts the binding. When the service connects, every registered callback gets
 * onBluetoothAdapterCreated, and a callback added later gets it at once from the cached mAdapter.
 * When the adapter is lost, through an explicit unbind or a disconnect, the cache is cleared and
 * each callback gets onBluetoothAdapterDestroyed once.
 */
package com.ry.nicenite.ble;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.melratec.bluetooth.ibridge.BluetoothIBridgeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds BleService and hands the Bluetooth adapter it owns to the registered callbacks.
 */
public class BleBinder {

    public interface AdapterCallback {
        void onBluetoothAdapterCreated(BluetoothIBridgeAdapter adapter);

        void onBluetoothAdapterDestroyed();
    }

    private final Context mContext;
    private final List<AdapterCallback> mCallbacks = new ArrayList<AdapterCallback>();
    private BluetoothIBridgeAdapter mAdapter;
    private boolean mBound;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a LocalBinder carries the adapter; any other binder is ignored, and a null
            // adapter notifies nobody.
            if (service instanceof BleService.LocalBinder) {
                mAdapter = ((BleService.LocalBinder) service).getAdapter();
                if (mAdapter != null) {
                    // The loop runs over a copy, so a callback may register or unregister
                    // listeners during the call without breaking the iteration.
                    for (AdapterCallback callback : new ArrayList<AdapterCallback>(mCallbacks)) {
                        callback.onBluetoothAdapterCreated(mAdapter);
                    }
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            adapterGone();
        }
    };

    public BleBinder(Context context) {
        mContext = context;
    }

    /** A callback registered while the service is already bound gets the adapter at once. */
    public void registerBluetoothAdapterListener(AdapterCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
            if (mAdapter != null) {
                callback.onBluetoothAdapterCreated(mAdapter);
            }
        }
    }

    public void unregisterBluetoothAdapterListener(AdapterCallback callback) {
        mCallbacks.remove(callback);
    }

    public void doBindService() {
        if (!mBound) {
            // mBound keeps the result of bindService, so a failed bind leaves it false and a later
            // call tries again.
            mBound = mContext.bindService(new Intent(mContext, BleService.class), mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /** Unbinding lets the service stop, which destroys the adapter. */
    public void doUnbindService() {
        if (mBound) {
            // onServiceDisconnected is not called for an explicit unbind, so adapterGone is called
            // here to tell the callbacks.
            mBound = false;
            mContext.unbindService(mConnection);
            adapterGone();
        }
    }

    private void adapterGone() {
        // Clearing mAdapter before notifying makes a second call do nothing, so an unbind after a
        // disconnect does not report the loss twice.
        if (mAdapter != null) {
            mAdapter = null;
            for (AdapterCallback callback : new ArrayList<AdapterCallback>(mCallbacks)) {
                callback.onBluetoothAdapterDestroyed();
            }
        }
    }
}
