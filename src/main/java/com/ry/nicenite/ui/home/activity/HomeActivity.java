/*
 * Hosts the four bottom-tab fragments and drives the Bluetooth search and connection for the
 * device. initData loads music, user and version data through HomeViewModel, builds the tabs,
 * registers a BleDeviceManager listener, starts the Bluetooth and location check chain and binds
 * the BleBinder service. The chain goes from checkPermissions to onActivityResult (Bluetooth
 * enable) or onRequestPermissionsResult (location), and back to checkPermissions until both are
 * satisfied. A scan starts from onPermissionGranted or from onBluetoothAdapterCreated, whichever
 * first finds both permission and adapter; the shared isScan flag stops the other from starting a
 * second one. onDestroy undoes the subscription, service binding and manager.
 */
package com.ry.nicenite.ui.home.activity;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.melratec.bluetooth.ibridge.BluetoothIBridgeAdapter;
import com.melratec.bluetooth.ibridge.BluetoothIBridgeDevice;
import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.ble.BleBinder;
import com.ry.nicenite.entity.VersionBean;
import com.ry.nicenite.ui.home.fragment.HomeFragment;
import com.ry.nicenite.ui.login.LoginActivity;
import com.ry.nicenite.ui.me.MeFragment;
import com.ry.nicenite.ui.music.MusicFragment;
import com.ry.nicenite.ui.viewpager.view.RecordFragment;
import com.ry.nicenite.utils.AppUpdater;
import com.ry.nicenite.utils.BleDeviceManager;
import com.ry.nicenite.utils.ClickUtils;
import com.ry.nicenite.utils.ConfirmDialog;
import com.ry.nicenite.utils.ConnectingDialog;
import com.ry.nicenite.utils.UserSession;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;

import unnamed.ActivityHomeBinding;
import unnamed.LogUtils;
import unnamed.RxBus;
import unnamed.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

public class HomeActivity extends BaseActivity<ActivityHomeBinding, HomeViewModel> {


    /**
     * Order must match the tab items built in initFragment, because onSelected uses the tab index
     * directly: 0 home, 1 record, 2 music, 3 me.
     */
    private List<Fragment> mFragments;

    //蓝牙申请码
    private static final int REQUEST_CODE_OPEN_BLE = 1; // request code
    /**
     * REQUEST_CODE_OPEN_BLE is matched in onActivityResult for the enable-Bluetooth intent;
     * REQUEST_CODE_OPEN_GPS is matched in onRequestPermissionsResult for the location permission
     * request.
     */
    private static final int REQUEST_CODE_OPEN_GPS = 2; // request code

    /**
     * Created in initData before the listener is registered and before checkPermissions, since
     * searchBle and the connection callbacks use it.
     */
    private ConnectingDialog connectingDialog;
    /**
     * Kept so connection callbacks can call showData, showDisconnect and customLoadingDialog on
     * the home tab.
     */
    private HomeFragment homeFragment;
    /**
     * Disposed in onDestroy.
     */
    private Disposable mSubscription;
    /**
     * Bound at the end of initData and unbound in onDestroy.
     */
    private BleBinder mBinder;
    /**
     * Set to true when a scan is started and never cleared here, so the two guarded paths start at
     * most one scan per activity instance.
     */
    private boolean isScan;

    /**
     * 判断蓝牙是否开启
     */
    private void checkPermissions() {
        // Bluetooth comes first: if it is off, the system enable dialog is shown and the location
        // step waits until onActivityResult calls this method again.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_CODE_OPEN_BLE);
            return;
        }

        //动态注册权限
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        List<String> mPermissionList = new ArrayList<>();
        // A permission already granted goes straight to onPermissionGranted; missing ones are
        // collected for one request.
        for (String permission : permissions) {
            int check = ContextCompat.checkSelfPermission(this, permission);
            if (check == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(permission);
            } else {
                mPermissionList.add(permission);
            }
        }
        // An explanation dialog is shown before the system prompt; only its left button requests
        // the permission, and the right button's listener leaves the scan unstarted.
        if (!mPermissionList.isEmpty()) {
            String[] reqPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setContent(getString(R.string.location_service));
            confirmDialog.setOnLeftClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The answer arrives in onRequestPermissionsResult with REQUEST_CODE_OPEN_GPS.
                    ActivityCompat.requestPermissions(HomeActivity.this, reqPermissions, REQUEST_CODE_OPEN_GPS);
                }
            });
            confirmDialog.setOnRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            confirmDialog.show();
        }
    }

    /**
     * 初始化碎片
     */
    private void initFragment() {
        //创建碎片集合
        mFragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        mFragments.add(homeFragment);
        mFragments.add(new RecordFragment());
        mFragments.add(new MusicFragment());
        mFragments.add(new MeFragment());
        //初始化碎片
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Only the home fragment is added now; later switches use replace, which takes the shown
        // fragment out of the container while the instance stays in mFragments for reuse.
        fragmentTransaction.add(R.id.frameLayout, mFragments.get(0));
        fragmentTransaction.commitAllowingStateLoss();
        //构建底部tab
        binding.tabBar.custom().addItem(newItem(R.drawable.tab_ico_home_nor, R.drawable.tab_ico_home_pre, R.string.tab_home))
                .addItem(newItem(R.drawable.tab_ico_data_nor, R.drawable.tab_ico_data_pre, R.string.tab_record))
                .addItem(newItem(R.drawable.tab_ico_music_nor, R.drawable.tab_ico_music_pre, R.string.tab_music))
                .addItem(newItem(R.drawable.tab_ico_me_nor, R.drawable.tab_ico_me_pre, R.string.tab_mine))
                .build()
                .addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                //切换碎片
                if (!UserSession.getInstance().isLogin()) {
                    UserSession.getInstance().logout();
                    startActivity(LoginActivity.class);
                    finish();
                    return;
                }
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frameLayout, mFragments.get(index));
                ft.commitAllowingStateLoss();
            }

            @Override
            public void onRepeat(int index) {
            }
        });
    }

    /**
     * Text is white in both states, so only the icon pair shows which tab is selected.
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, int textRes) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.initialize(drawable, checkedDrawable, getString(textRes));
        normalItemView.setTextDefaultColor(Color.WHITE);
        normalItemView.setTextCheckedColor(Color.WHITE);
        return normalItemView;
    }

    /**
     * 权限开启之后的回调
     */
    private void onPermissionGranted(String permission) {
        // A scan needs both no earlier scan and a created adapter; if the adapter is still null,
        // onBluetoothAdapterCreated starts the scan once it arrives.
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                if (!isScan && null != BleDeviceManager.getInstance().adapter) {
                    isScan = true;
                    searchBle();
                }
                break;

        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_home;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // Music list is requested before the tabs exist, so the music data can reach
        // BleDeviceManager and RxBus subscribers early.
        viewModel.getMusicList();
        //初始化碎片
        initFragment();
        connectingDialog = new ConnectingDialog(this);
        viewModel.initData();

        //监听蓝牙状态
        BleDeviceManager.getInstance().setBleConnectChangeListener(new BleDeviceManager.BleConnectChangeListener() {
            @Override
            public void onBluetoothAdapterCreated(BluetoothIBridgeAdapter adapter) {

                // Second scan path, for when the adapter is created after the location permission
                // was already granted.
                int checkSelfPermission = ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION);
                if (checkSelfPermission == PackageManager.PERMISSION_GRANTED && !isScan) {
                    isScan = true;
                    searchBle();
                }
            }

            @Override
            public void onBluetoothAdapterDestroyed() {

            }

            @Override
            public void onDeviceFound(BluetoothIBridgeDevice device) {

            }

            @Override
            public void onFirstDeviceFound(BluetoothIBridgeDevice device) {
                // Connects to the first device reported; other found devices are ignored because
                // onDeviceFound is empty.
                connectingDialog.showSearching(false);
                BleDeviceManager.getInstance().connectDev(device);
            }

            @Override
            public void onDiscoveryFinished() {

            }

            @Override
            public void onDeviceConnected(BluetoothIBridgeDevice device) {
                connectingDialog.dismiss();
                LogUtils.e("jdoe: homeActivity onDeviceConnected ");
                homeFragment.showData();
            }

            @Override
            public void onDeviceDisconnected(BluetoothIBridgeDevice device, String reason) {
                // A disconnect resets the manager's playing flag and snore-data status to 0 and
                // posts "note_music_play_status" on RxBus so music views refresh, then closes both
                // dialogs and switches the home tab to its disconnected state.
                BleDeviceManager.getInstance().setPlaying(false);
                RxBus.getDefault().post("note_music_play_status");
                BleDeviceManager.getInstance().setReceivingSnoreDataStatus(0);
                homeFragment.customLoadingDialog.dismiss();
                connectingDialog.dismiss();
                LogUtils.e("jdoe: homeActivity onDeviceDisconnected ");
                homeFragment.showData();
                LogUtils.e("jdoe: homeActivity onDeviceDisconnected  showDisconnect");
                homeFragment.showDisconnect(true);
                ToastUtils.showLong(R.string.blk_connect_fail);
            }

            @Override
            public void onDeviceConnectFailed(BluetoothIBridgeDevice device, String reason) {
                // A failed connection only closes the dialog; no retry or message follows.
                connectingDialog.dismiss();
            }

            @Override
            public void onWriteFailed(BluetoothIBridgeDevice device, String reason) {

            }

            @Override
            public void onDataReceived(BluetoothIBridgeDevice device, byte[] data, int length) {

            }
        });
        // Runs after the listener is set, so a scan started here reports found devices to
        // onFirstDeviceFound.
        checkPermissions();
        viewModel.getLastVersion();
        //RxBus 监听事件
        mSubscription = RxBus.getDefault().toObservable(String.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String eventName) {
                        switch (eventName) {

                        }
                    }
                });
        //绑定service
        mBinder = new BleBinder(this);
        // The manager's adapterCallback is registered before binding and unregistered after
        // unbinding in onDestroy.
        mBinder.registerBluetoothAdapterListener(BleDeviceManager.getInstance().adapterCallback);
        mBinder.doBindService();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //App版本升级有新的版本
        viewModel.versionState.version.observe(this, new Observer<VersionBean>() {
            @Override
            public void onChanged(@Nullable VersionBean versionBean) {//出现版本升级
                // Called for each VersionBean that getLastVersion posts.
                AppUpdater.updateApp(HomeActivity.this, versionBean, false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Bluetooth-enable request is handled; a cancel shows a dialog whose left button
        // asks again, repeating until the user enables it or picks the right button.
        if (requestCode == REQUEST_CODE_OPEN_BLE) {
            Log.i("123", "onActivityResult: resultcode==" + resultCode);
            if (resultCode == RESULT_CANCELED) {
                Log.i("home", "onActivityResult: ble deny");
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setContent("需要打开蓝牙连接设备");
                confirmDialog.setOnLeftClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_CODE_OPEN_BLE);
                    }
                });
                confirmDialog.setOnRightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                confirmDialog.show();
            } else {
                // Any result other than cancel re-runs the chain, which re-checks that Bluetooth
                // is actually on before asking for location.
                checkPermissions();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only shows the leave tip; the activity closes when
        // ClickUtils.isFastDoubleClick() reports a quick second press.
        if (!ClickUtils.isFastDoubleClick()) {
            ToastUtils.showLong(R.string.leave_tip);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown mirrors initData: RxBus subscription, then service binding and callback, then
        // the manager itself.
        mSubscription.dispose();
        mBinder.doUnbindService();
        mBinder.unregisterBluetoothAdapterListener(BleDeviceManager.getInstance().adapterCallback);
        BleDeviceManager.getInstance().release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AppUpdater sees every permission result first, for its own requests, before the location
        // request is handled.
        AppUpdater.onActRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if (requestCode == REQUEST_CODE_OPEN_GPS && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                // On grant, checkPermissions runs again, now finds the permission held and reaches
                // onPermissionGranted to start the scan.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    checkPermissions();
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setContent(getString(R.string.enable_location_in_android));
                    confirmDialog.setOnLeftClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same check-then-request as checkPermissions, without the Bluetooth
                            // check or the first explanation dialog.
                            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
                            final String[] reqPermissions;
                            List<String> mPermissionList = new ArrayList<>();
                            for (String permission : permissions) {
                                int checkSelfPermission = ContextCompat.checkSelfPermission(HomeActivity.this, permission);
                                if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
                                    onPermissionGranted(permission);
                                } else {
                                    mPermissionList.add(permission);
                                }
                            }
                            if (!mPermissionList.isEmpty()) {
                                reqPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
                                ActivityCompat.requestPermissions(HomeActivity.this, reqPermissions, REQUEST_CODE_OPEN_GPS);
                            }
                        }
                    });
                    confirmDialog.setOnRightClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    confirmDialog.show();
                }
            }

        }
    }

    public void searchBle() {
        // Results come back through the BleDeviceManager listener set in initData, first to
        // onFirstDeviceFound.
        connectingDialog.showSearching(true);
        BleDeviceManager.getInstance().searchDevice();
    }

    /**
     * Lets other code switch the connecting dialog's searching state.
     */
    public void showLoading(boolean toShow) {
        connectingDialog.showSearching(toShow);
    }
}
