/*
 * Backs the device screen. It copies the Bluetooth device state held by BleDeviceManager and the
 * bound device id in UserSession into observable fields, and it sends bind, unbind and license
 * requests to the server. refreshData is where the displayed fields are recomputed, and both
 * successful bind and unbind responses call it after changing the session's device id, so the bind
 * button text follows the session. The license flow fetches a license string and hands it to
 * BleDeviceManager to send to the device. Every request shows a progress dialog on subscribe and
 * treats response code 500 as an expired token, logging out and opening the login screen.
 */
package com.ry.nicenite.ui.device;

import android.app.Application;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;
import com.nicenite.app.R;
import com.ry.nicenite.entity.DeviceBean;
import com.ry.nicenite.ui.base.viewmodel.ToolbarViewModel;
import com.ry.nicenite.ui.login.LoginActivity;
import com.ry.nicenite.utils.BleDeviceManager;
import com.ry.nicenite.utils.RetrofitClient;
import com.ry.nicenite.utils.UserSession;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.ActionCallback;
import unnamed.BindingCommand;
import unnamed.ApiService;
import unnamed.SingleLiveEvent;
import unnamed.CompleteAction;
import unnamed.LogUtils;
import unnamed.RxUtils;
import io.reactivex.functions.Consumer;
import unnamed.SpUtils;
import unnamed.ToastUtils;

public class DeviceViewModel extends ToolbarViewModel {
    public ObservableField<String> currentVersion = new ObservableField<>("");//当前固件版本
    public ObservableField<String> latestVersion = new ObservableField<>("");//最新固件版本

    public ObservableField<String> title = new ObservableField<>("");//标题栏文本
    /**
     * Shows "--" until refreshData runs while a device is connected; this field and statusColor
     * are only written in the connected branch.
     */
    public ObservableField<String> activeStatus = new ObservableField<>("--");//mcu激活状态
    public ObservableField<Integer> statusColor = new ObservableField<>(Color.WHITE);
    public ObservableField<String> bindText=new ObservableField<>();//是否绑定文本
    /**
     * Set to View.GONE or View.VISIBLE by refreshData; before that it holds 0, which equals
     * View.VISIBLE.
     */
    public ObservableInt bottomVisibility=new ObservableInt();//最新固件版本显示

    /**
     * One-shot events for the observing view, so that each click is delivered once.
     */
    public UiEvents uiEvents = new UiEvents();
   public class UiEvents {
       public SingleLiveEvent<Void> licenseEvent = new SingleLiveEvent<>();
       public SingleLiveEvent<Void> upgradeEvent = new SingleLiveEvent<>();
   }
    /**
     * Only raises upgradeEvent; the upgrade itself is left to whatever observes the event.
     */
    public BindingCommand upgradeCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            uiEvents.upgradeEvent.call();
        }
    });
    public BindingCommand toggleBindCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {/*先判断用户是否绑定设备*/
            // An empty device id in the session means no device is bound, so the click binds;
            // otherwise it unbinds the stored id. Binding also needs a live Bluetooth connection
            // because the request sends the connected device's MAC and uuid.
            if (TextUtils.isEmpty(UserSession.getInstance().getUserBean().getDevice_id())) {
                if(BleDeviceManager.getInstance().isConnected()){
                    // Passing false makes bindDevice send operation "1".
                    bindDevice(false);
                }else {
                    ToastUtils.showLong(R.string.blk_connect_fail);//设备未连接
                }
            } else {
                unbindDevice();
            }

        }
    });
    /**
     * Only raises licenseEvent; getLicense is a separate call and is not made here.
     */
    public BindingCommand licenseCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            uiEvents.licenseEvent.call();

        }
    });
    /**
     * Requests a license for the connected device, identified by its MAC and uuid, and on success
     * passes it to BleDeviceManager to be sent to the device.
     */
    public void getLicense(){
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", BleDeviceManager.getInstance().deviceBean.getMac());
        map.put("uuid", BleDeviceManager.getInstance().deviceBean.getUuid());
        RetrofitClient.getInstance()
                .create(ApiService.class)
                .getLicense(UserSession.getInstance().getToken(), map)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))  //请求与View周期同步
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())  // 网络错误的异常转换
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<JsonObject>>() {
            @Override
            public void accept(BaseResponse<JsonObject> response) {
                // Only code 200 reaches the license; a missing data object or "license" field
                // throws inside the try and is reported with the server's message.
                if (response.getCode() == 200) {
                    try {
                        String license = response.getData().get("license").getAsString();
                        if (!TextUtils.isEmpty(license)) {
                            LogUtils.d("DeviceViewModle","license len"+license.length());
                            LogUtils.d("DeviceViewModle","license byte len"+license.getBytes().length);
                            // Stores the license in BleDeviceManager first, then sends "DB"; an
                            // empty license skips both calls, so nothing is sent to the device.
                            BleDeviceManager.getInstance().setLastCmdData(license);
                            BleDeviceManager.getInstance().sendCmd("DB",true);
                        }
                    }catch (Exception e){
                        ToastUtils.showLong(response.getMessage());
                        dismissDialog();
                        e.printStackTrace();
                    }
                } else if (response.getCode() == 500) {//Token失效
                    // Logout and the jump to LoginActivity happen only while the session reports a
                    // login; otherwise the 500 response has no visible effect.
                    if (UserSession.getInstance().isLogin()) {
                        UserSession.getInstance().logout();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                } else {//其它错误
                    ToastUtils.showLong(response.getMessage());
                    dismissDialog();
                }
            }
        }, (Consumer) (Consumer<ResponseThrowable>) throwable -> {
            dismissDialog();
            ToastUtils.showShort(throwable.message);
            throwable.printStackTrace();
        }, new CompleteAction() {
            @Override
            public void run() {

            }
        });
    }
    public DeviceViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    //刷新ui数据
    public void refreshData() {
        // Reads the shared device bean each time it runs, so it must be called again after
        // BleDeviceManager changes; it also closes the progress dialog, which is how successful
        // bind and unbind responses close it.
        DeviceBean deviceBean = BleDeviceManager.getInstance().deviceBean;
        currentVersion.set(deviceBean.getCurVersion());
        latestVersion.set(deviceBean.getLatestVersion());
        dismissDialog();
        setTitleText(getApplication().getString(R.string.equipment));
        // Starts as the disconnected text and is replaced only when connected; the activation
        // status and colour keep their last values while disconnected.
        int connectStatusText = R.string.bluetooth_disconnect;//连接状态文本
        if (BleDeviceManager.getInstance().isConnected()) {
            connectStatusText = R.string.bluetooth_connecting;
            if (deviceBean.isActivate()) {
                activeStatus.set(getApplication().getString(R.string.activated));
                statusColor.set(Color.WHITE);
            } else {
                activeStatus.set(getApplication().getString(R.string.not_active));
                statusColor.set(Color.RED);
            }
        }
        // The title is a fixed prefix followed by the connection status string in brackets.
        title.set("NICE NITE (" + getApplication().getString(connectStatusText) + ")");
        // Hides the update row when the versions match or the latest version is "--". For example,
        // current "1.0.2" and latest "1.0.3" gives VISIBLE, while both "1.0.3" gives GONE.
        // TextUtils.equals also treats two nulls as equal.
        if (TextUtils.equals(currentVersion.get(), latestVersion.get()) || TextUtils.equals(latestVersion.get(), "--")) {
            bottomVisibility.set(View.GONE);
        } else {
            bottomVisibility.set(View.VISIBLE);
        }
        // The button text follows the session: an empty device id offers binding, otherwise
        // unbinding.
        if (TextUtils.isEmpty(UserSession.getInstance().getUserBean().getDevice_id())) {
            bindText.set(getApplication().getString(R.string.binding));
        } else {
            bindText.set(getApplication().getString(R.string.Untying_equip));
        }
    }


    //绑定设备
    public void bindDevice(boolean checkBind) {
        // The request is skipped when a device id is already stored, so an existing binding is not
        // sent again.
        if (!TextUtils.isEmpty(UserSession.getInstance().getUserBean().getDevice_id())) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", BleDeviceManager.getInstance().deviceBean.getMac());
        // versionNum comes from the preferences key "hardware_ver", with "1.0.0" used when nothing
        // is stored.
        map.put("versionNum", SpUtils.getInstance().getString("hardware_ver","1.0.0"));
        // checkBind true sends "0" and false sends "1"; toggleBindCommand passes false.
        map.put("operation", checkBind ? "0" : "1");
        map.put("uuid", BleDeviceManager.getInstance().deviceBean.getUuid());
        // Activation is sent as "1" or "0", taken from the device bean.
        map.put("activationStatus", BleDeviceManager.getInstance().deviceBean.isActivate() ? "1" : "0");
        RetrofitClient.getInstance()
                .create(ApiService.class)
                .bindDevice(UserSession.getInstance().getToken(), map)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))  //请求与View周期同步
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())  // 网络错误的异常转换
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<JsonObject>>() {
            @Override
            public void accept(BaseResponse<JsonObject> response) {
                if (response.getCode() == 200) {
                    // Records the MAC as the bound device id in the session before refreshData,
                    // which switches bindText to the unbind text and closes the dialog.
                    UserSession.getInstance().getUserBean().setDevice_id(BleDeviceManager.getInstance().deviceBean.getMac());
                    refreshData();
                } else if (response.getCode() == 500) {//Token失效
                    if (UserSession.getInstance().isLogin()) {
                        UserSession.getInstance().logout();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                } else {//其它错误
                    ToastUtils.showLong(response.getMessage());
                }
            }
        }, (Consumer) (Consumer<ResponseThrowable>) throwable -> {
            dismissDialog();
            ToastUtils.showShort(throwable.message);
            throwable.printStackTrace();
        }, new CompleteAction() {
            @Override
            public void run() {
                // Completion closes the dialog for every finished response, including codes that
                // do not reach refreshData.
                dismissDialog();
            }
        });
    }


    /**
     * The right toolbar text closes the screen; a new command is built on each call.
     */
    @Override
    public BindingCommand rightTextOnClick() {
        return new BindingCommand(new ActionCallback() {
            @Override
            public void call() {
                finish();
            }
        });
    }


    /**
     * Sends the session's stored device id rather than the connected device's MAC, so no Bluetooth
     * connection is checked here; toggleBindCommand calls it whenever an id is stored.
     */
    public void unbindDevice() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", UserSession.getInstance().getUserBean().getDevice_id());
        RetrofitClient.getInstance()
                .create(ApiService.class)
                .unbindDevice(UserSession.getInstance().getToken(), map)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))  //请求与View周期同步
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())  // 网络错误的异常转换
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<JsonObject>>() {
            @Override
            public void accept(BaseResponse<JsonObject> response) {
                if (response.getCode() == 200) {
                    // Clearing the id makes the next toggle bind again, and refreshData shows the
                    // binding text.
                    UserSession.getInstance().getUserBean().setDevice_id("");
                    refreshData();
                } else if (response.getCode() == 500) {//Token失效
                    if (UserSession.getInstance().isLogin()) {
                        UserSession.getInstance().logout();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                } else {//其它错误
                    ToastUtils.showLong(response.getMessage());
                }
            }
        }, (Consumer) (Consumer<ResponseThrowable>) throwable -> {
            dismissDialog();
            ToastUtils.showShort(throwable.message);
            throwable.printStackTrace();
        }, new CompleteAction() {
            @Override
            public void run() {
                dismissDialog();
            }
        });

    }
}
