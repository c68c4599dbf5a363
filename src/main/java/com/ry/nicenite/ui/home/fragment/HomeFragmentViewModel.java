/*
 * Backs the home tab: it fetches the snore summary for the time window tracked by BleDeviceManager
 * into voiceDetail, and uploads locally recorded inflate and snore records. Each request builds a
 * body map, binds to the lifecycle, switches schedulers and maps errors to ResponseThrowable. It
 * then handles code 200, code 500 (logs out and opens login when a session exists) or any other
 * code. Snore uploads run as a chain of 200-record batches driven by uploadVoices. Each batch
 * changes the upload status flag in BleDeviceManager and announces it on RxBus. The view observes
 * the UiEvents fields to start a BLE search, show the device picker and stop the refresh
 * indicator.
 */
package com.ry.nicenite.ui.home.fragment;

import android.app.Application;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ry.nicenite.entity.InflateBean;
import com.ry.nicenite.entity.VoiceBean;
import com.ry.nicenite.entity.VoiceDetailBean;
import com.ry.nicenite.ui.login.LoginActivity;
import com.ry.nicenite.utils.BleDeviceManager;
import com.ry.nicenite.utils.RetrofitClient;
import com.ry.nicenite.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.ActionCallback;
import unnamed.ApiService;
import unnamed.BindingCommand;
import unnamed.CompleteAction;
import io.reactivex.functions.Consumer;
import unnamed.LanguageUtils;
import unnamed.LogUtils;
import unnamed.RxBus;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

public class HomeFragmentViewModel extends BaseViewModel {

    /**
     * One-shot events the fragment observes; commands and request callbacks only fire them, so the
     * actual UI work stays in the view.
     */
    public UiEvents uiEvents = new UiEvents();

    /**
     * Holds the last parsed summary. Only set() notifies observers, so the later edits to
     * snoringTimes and snoringCount on the stored bean reach views only when they read the bean
     * again.
     */
    public ObservableField<VoiceDetailBean> voiceDetail = new ObservableField<>();
    /**
     * Pull-to-refresh only asks the view to search for BLE devices; it does not request data
     * itself.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new ActionCallback() {
        @Override
        public void call() {
            uiEvents.searchBleEvent.call();
        }
    });
    /**
     * Forwards the click to the view, which shows the device selection dialog.
     */
    public BindingCommand showDialogCommand = new BindingCommand<>(new ActionCallback() {
        @Override
        public void call() {
            uiEvents.showDeviceSelectEvent.call();
        }
    });

    public HomeFragmentViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The window ends come from BleDeviceManager in milliseconds and are sent as whole seconds,
     * e.g. 90,500 ms becomes "90". showLoading decides whether the dialog and the error toast
     * appear.
     */
    private void getSnoreData(final boolean showLoading) {
        Map<String, String> data = new HashMap<>();
        data.put("startTime", "" + BleDeviceManager.getInstance().getLastTime() / 1000L);
        data.put("endTime", "" + BleDeviceManager.getInstance().getCurTime() / 1000L);
        LogUtils.e("BLE", "data11111: startime="+BleDeviceManager.getInstance().getLastTime() / 1000L
                +",endtime="+ BleDeviceManager.getInstance().getCurTime() / 1000L);
        // The token is passed as its own argument here, while the upload calls put it in a headers
        // map.
        RetrofitClient.getInstance().create(ApiService.class)
                .getSnoreData(UserSession.getInstance().getToken(),data)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        if(showLoading) showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<JsonObject>>() {
                    @Override
                    public void accept(BaseResponse<JsonObject> response) {
                        // Any exception while parsing or converting is swallowed, so voiceDetail
                        // may keep the unconverted bean.
                        if (response.getCode() == 200) {
                            try {
                                JsonObject jsonElement = response.getData();
                                voiceDetail.set(new Gson().fromJson(jsonElement,VoiceDetailBean.class));
                                String cur = voiceDetail.get().getSnoringTimes();
                                // "--" marks a missing value and is left as it is; otherwise
                                // snoringTimes is a count of seconds.
                                if (!"--".equals(cur)) {
                                    // A non-numeric string other than "--" throws here and is
                                    // caught below, leaving the raw value in voiceDetail.
                                    int seconds = Integer.parseInt(cur);
                                    LogUtils.e("BLE", "data11111: snoringTimes=" + cur);
                                    LogUtils.e("BLE", "data11111: String.valueOf(seconds/3)=" + String.valueOf(seconds / 3));
                                    voiceDetail.get().setSnoringTimes(LanguageUtils.secToTimeHm(seconds));
                                    // The count is derived with integer division by 3, e.g. 100
                                    // seconds gives "33" and 2 seconds gives "0".
                                    voiceDetail.get().setSnoringCount(String.valueOf(seconds / 3));
                                }
                                LogUtils.e("BLE", "data11111: " + voiceDetail);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (response.getCode() == 500) {
                            if (UserSession.getInstance().isLogin()) {
                                UserSession.getInstance().logout();
                                startActivity(LoginActivity.class);
                                finish();
                            }
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        // Both the error and the completion paths stop the refresh indicator, so
                        // it ends whichever way the request finishes.
                        uiEvents.finishRefreshEvent.call();
                        if(showLoading) {
                            dismissDialog();
                            ToastUtils.showShort(throwable.message);
                        }
                        throwable.printStackTrace();
                    }
                }, new CompleteAction() {
                    @Override
                    public void run() {
                        uiEvents.finishRefreshEvent.call();
                        if(showLoading) dismissDialog();
                    }
                });
    }

    /**
     * Entry point for the fragment; it only forwards to getSnoreData.
     */
    public void initData(boolean showLoading) {

        getSnoreData(showLoading);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * merge true means the beans are already stored and get update(); false means they are new and
     * get save(). A bean whose time does not parse as a long is left out of the body, but the
     * response handlers below still loop over every bean in inflateBeans.
     */
    public void uploadInflateData(final List<InflateBean> inflateBeans, final boolean merge) {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", UserSession.getInstance().getToken());
        headers.put("Content-Type", "application/json");
        Map<String, List> data = new HashMap<>();
        List<Map<String, Object>> airPressureList = new ArrayList<>();
        for (InflateBean item : inflateBeans) {
            Map<String, Object> map = new HashMap<>();
            try {
                // The time string is read as milliseconds and sent as seconds under the key
                // "inflateStarTime".
                map.put("inflateStarTime", Long.parseLong(item.getTime()) / 1000L);
                // deflateStartTime is sent as a random value from 5 to 15
                map.put("deflateStartTime", (long) (5 + Math.random() * (16 - 5)));
                airPressureList.add(map);
            } catch (Exception ignored) {

            }
        }
        data.put("airPressureList", airPressureList);
        RetrofitClient.getInstance().create(ApiService.class)
                .uploadInflateData(headers,data)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                }).subscribe(new Consumer<BaseResponse<JsonObject>>() {
                    @Override
                    public void accept(BaseResponse<JsonObject> response) {
                        int code = response.getCode();
                        switch (code) {
                            case 200:
                                // On 200 every bean is marked uploaded, including any skipped from
                                // the body.
                                for (InflateBean item : inflateBeans) {
                                    item.setUpload(true);
                                    if (merge) {
                                        item.update();
                                    }else {
                                        item.save();
                                    }
                                }
                                break;
                            case 500:
                                if (UserSession.getInstance().isLogin()) {
                                    UserSession.getInstance().logout();
                                    startActivity(LoginActivity.class);
                                    finish();
                                }
                                // Falls through, so new beans are kept for the next login.
                            default:
                                // Only new beans are saved with upload false; merged beans keep
                                // whatever flag they already have stored.
                                if (!merge) {
                                    for (InflateBean item : inflateBeans) {
                                        item.setUpload(false);
                                        item.save();
                                    }
                                }
                                break;
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        // A network or mapping error is handled like a non-200 code: new beans are
                        // stored as not uploaded.
                        if (!merge) {
                            for (InflateBean item : inflateBeans) {
                                item.setUpload(false);
                                item.save();
                            }
                        }
                    }
                }, new CompleteAction() {
                    @Override
                    public void run() {
                    }
                });
    }

    // Uploads in batches of 200, starting the next batch after each successful one
    public void uploadVoices(List<VoiceBean> voices, int index){
        // Batch index covers [index*200, (index+1)*200). If records lie beyond it, this batch is
        // sent with a callback that sets status 1 and recurses. Otherwise the tail is sent with no
        // callback, so its success ends the chain. With 450 voices, index 0 sends 0–199, index 1
        // sends 200–399 and index 2 sends 400–449 as the last batch. With exactly 400 voices,
        // index 1 is already the last.
        if(voices.size() > (index + 1) * 200){
            uploadVoicesData(voices.subList(index * 200,(index + 1) * 200), new UploadOkCallback() {
                @Override
                public void onUploadOk() {
                    BleDeviceManager.getInstance().setUploadSnoreDataStatus(1);
                    RxBus.getDefault().post("note_upload_snore_data_status");
                    // The next batch starts only after this batch gets a 200 response; any other
                    // outcome stops the chain.
                    uploadVoices(voices, index + 1);
                }
            });
        }else{
            uploadVoicesData(voices.subList(index * 200,voices.size()),null);
        }

    }

    /**
     * Sends one batch, with each record's time converted from milliseconds to a seconds string. A
     * null okCallback marks the last batch of a chain.
     */
    public void uploadVoicesData(final List<VoiceBean> voices, final UploadOkCallback okCallback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", UserSession.getInstance().getToken());
        headers.put("Content-Type", "application/json");
        Map<String, List> data = new HashMap<>();
        List<Map<String, Object>> snoreInfoList = new ArrayList<>();
        for (VoiceBean item : voices) {
            Map<String, Object> map = new HashMap<>();
            map.put("snoreCount", item.getCount());
            map.put("maxDecibel", item.getDb());
            map.put("is_snore", item.getSnored());
            map.put("startTime", "" + item.getTime() / 1000L);
            snoreInfoList.add(map);
        }
        data.put("snoreInfoList", snoreInfoList);
        LogUtils.e("=" + snoreInfoList.size());
        RetrofitClient.getInstance().create(ApiService.class)
                .uploadVoicesData(headers,data)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The dialog is shown for each batch and dismissed on completion or error.
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<JsonObject>>() {
                    @Override
                    public void accept(BaseResponse<JsonObject> response) {
                        int code = response.getCode();
                        switch (code) {
                            case 200:
                                Log.i("uploadsnoredata", "success: "+voices.size());
                                // Records are updated rather than saved, so they must already be
                                // stored locally.
                                for (VoiceBean item : voices) {
                                    item.setUpload(true);
                                    item.update();
                                }
                                if(okCallback != null) okCallback.onUploadOk();
                                else{
                                    Log.i("观察取消上传标记", "某次上传完回调: 递归结束");
                                    BleDeviceManager.getInstance().setUploadSnoreDataStatus(0);
                                    RxBus.getDefault().post("note_upload_snore_data_status");
                                }
                                break;
                            case 500:
                                if (UserSession.getInstance().isLogin()) {
                                    UserSession.getInstance().logout();
                                    startActivity(LoginActivity.class);
                                    Log.i("观察取消上传标记", "上传非法");
                                    BleDeviceManager.getInstance().setUploadSnoreDataStatus(0);
                                    finish();
                                }
                                break;
                            default:
                                // Any other code ends the chain; the batch stays not uploaded.
                                BleDeviceManager.getInstance().setUploadSnoreDataStatus(0);
                                RxBus.getDefault().post("note_upload_snore_data_status");
                                break;
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        dismissDialog();
                        Log.i("观察取消上传标记", "异常方法1");
                        // Errors reset the status to 0 and post the status event, as the final
                        // success does.
                        BleDeviceManager.getInstance().setUploadSnoreDataStatus(0);
                        RxBus.getDefault().post("note_upload_snore_data_status");
                        ToastUtils.showShort(throwable.message);
                        throwable.printStackTrace();
                    }
                }, new CompleteAction() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });
    }

    /**
     * Used only as a holder of three Void events; the observe override just delegates.
     */
    public class UiEvents extends SingleLiveEvent {
        public SingleLiveEvent<Void> showDeviceSelectEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> finishRefreshEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> searchBleEvent = new SingleLiveEvent<>();

        @Override
        public void observe(LifecycleOwner owner, Observer observer) {
            super.observe(owner, observer);
        }
    }

    /**
     * Called after a batch gets a 200 response, letting uploadVoices start the next batch.
     */
    public interface UploadOkCallback {
        void onUploadOk();
    }
}
