/*
 * Device screen that refreshes its view model's data and reacts to bus events for activation,
 * state changes and firmware-update progress. It asks for confirmation before activating the
 * device or downloading an upgrade package. One RxBus subscription, handled on the main thread, is
 * kept in mSubscription and disposed in onDestroy. Firmware progress accumulates in bytesSent and
 * is shown in a DownloadProgressDialog created on the first progress event; when that dialog
 * reports success, the hosting activity is finished.
 */
package com.ry.nicenite.ui.device;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.entity.FirmwareUpdateEvent;
import com.ry.nicenite.utils.AppUpdater;
import com.ry.nicenite.utils.BleDeviceManager;
import com.ry.nicenite.utils.ConfirmDialog;
import com.ry.nicenite.utils.DownloadProgressDialog;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.AndroidSchedulers;
import unnamed.DeviceBindingBase;
import unnamed.LogUtils;
import unnamed.RxBus;
import io.reactivex.functions.Consumer;
import unnamed.ToastUtils;

public class DeviceFragment extends BaseFragment<DeviceBindingBase, DeviceViewModel> {

    private Disposable mSubscription;
    private DownloadProgressDialog progressDialog;
    /**
     * Running total of firmware bytes reported by progress events; it is only added to.
     */
    private int bytesSent = 0;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_device;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.refreshData();

        // Subscribes to every object on the bus and filters by type below. Results are delivered
        // on the main thread because they touch views and toasts.
        mSubscription = RxBus.getDefault().toObservable(Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) {
                        if (event instanceof String) {
                            switch ((String) event) {
                                // No break here: after the success or failure toast, control falls
                                // through to the refresh case, so activation also reloads the
                                // data.
                                case "ble_activate":
                                    if (BleDeviceManager.getInstance().deviceBean.isActivate()) {
                                        ToastUtils.showLong(R.string.device_active_success);
                                    } else {
                                        ToastUtils.showLong(R.string.device_active_failed);
                                    }
                                    // 激活后同样刷新数据
                                case "ble_state_refresh":
                                    viewModel.refreshData();
                                    break;
                            }
                        } else if (event instanceof FirmwareUpdateEvent) {
                            FirmwareUpdateEvent firmwareEvent = (FirmwareUpdateEvent) event;
                            int device_fw_length = BleDeviceManager.getInstance().getFirmwareBytes();
                            // Percentage of the total firmware size sent so far, computed in float
                            // to avoid integer division: 20000 of 80000 bytes gives 25.
                            bytesSent += firmwareEvent.getBytesSent();
                            float sent = bytesSent;
                            int percent = (int) (sent / device_fw_length * 100);
                            LogUtils.e("BLE percent: " + percent);
                            showProgress(percent);

                            // Integer division with a floor of 1: 100000 bytes gives 2, and 30000
                            // gives 0, raised to 1. The result fills the tip text.
                            int size = device_fw_length / 40000;
                            if (size < 1) {
                                size = 1;
                            }
                            showProgressTip(getString(R.string.device_updating, size + ""));
                        }
                    }
                });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //激活事件的观察者
        viewModel.uiEvents.licenseEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                if (!BleDeviceManager.getInstance().deviceBean.isActivate()) {
                    if (BleDeviceManager.getInstance().isConnected()) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                        confirmDialog.setContent(getString(R.string.device_need_active));
                        confirmDialog.setOnLeftClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewModel.getLicense();
                            }
                        });
                        confirmDialog.show();
                    } else {
                        ToastUtils.showLong(R.string.blk_connect_fail);
                    }
                }
            }
        });

        //升级事件的观察者
        viewModel.uiEvents.upgradeEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                if (BleDeviceManager.getInstance().isConnected()) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                    confirmDialog.setContent(getString(R.string.upgrade_packge_reminder));
                    confirmDialog.setOnLeftClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUpdater.downloadZip(getActivity(), BleDeviceManager.getInstance().deviceBean.getHardwareUrl());
                        }
                    });
                    confirmDialog.show();
                } else {
                    ToastUtils.showLong(R.string.blk_connect_fail);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops bus delivery so no callback touches this fragment after it is gone.
        mSubscription.dispose();
        super.onDestroy();
    }

    /**
     * Creates and shows the dialog on the first call, then only updates the percentage on later
     * calls.
     */
    public void showProgress(int percent) {
        if (progressDialog == null) {
            progressDialog = new DownloadProgressDialog(getActivity());
            progressDialog.setOnListener(new DownloadProgressDialog.ProgressListener() {
                @Override
                public void onSuccess() {
                    // getActivity can be null once the fragment is detached, so it is checked
                    // before finishing.
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }

                @Override
                public void onFail() {

                }
            });
            progressDialog.show();
        }
        progressDialog.setProgress(percent);
    }

    public void showProgressTip(String tip) {
        // Ignored until showProgress has created the dialog; initData calls showProgress first, so
        // the tip is set.
        if (progressDialog != null) {
            progressDialog.setProgressTip(tip);
        }
    }
}
