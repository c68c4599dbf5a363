/*
 * Sets up the app process: after the base class setup it initialises DBFlow with the generated
 * database holder, then loads the saved Bluetooth mode into the static toothMode.
 */
package com.ry.nicenite.app;

import com.melratec.bluetooth.ibridge.BluetoothIBridgeDevice;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder;

import me.goldze.mvvmhabit.base.BaseApplication;
import unnamed.SpUtils;

public class TApplication extends BaseApplication {
    /**
     * Bluetooth mode: BluetoothIBridgeDevice.DEVICE_TYPE_BLE or DEVICE_TYPE_CLASSIC. AboutUsFragment
     * switches it and saves it under "tooth_mode" before relaunching the app.
     */
    public static int toothMode = BluetoothIBridgeDevice.DEVICE_TYPE_BLE;

    @Override
    public void onCreate() {
        super.onCreate();
        // DBFlow is initialised here, before any table can be queried.
        FlowManager.init(new FlowConfig.Builder(this).addDatabaseHolder(GeneratedDatabaseHolder.class).build());
        // The stored mode overwrites the field's initial value. The same BLE constant is passed as
        // the fallback, so with nothing stored the mode stays BLE.
        toothMode = SpUtils.getInstance().getInt("tooth_mode", BluetoothIBridgeDevice.DEVICE_TYPE_BLE);
    }
}
