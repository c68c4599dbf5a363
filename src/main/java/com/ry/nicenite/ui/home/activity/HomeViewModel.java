/*
 * Fetches the home screen's server data and shares it with the rest of the app: app and hardware
 * version info, the music list and the user profile. Each request uses the same chain: bound to
 * the view lifecycle, thread scheduling, exception conversion, a progress dialog shown on
 * subscribe and closed on error or completion. Code 200 is parsed, and 500 is treated as an
 * expired session that logs out and opens LoginActivity when a login exists. Results go to the
 * BleDeviceManager and UserSession singletons, the SpUtils cache, RxBus events and versionState,
 * which HomeActivity observes. initData also sets the BleDeviceManager time window before loading
 * the user.
 */
package com.ry.nicenite.ui.home.activity;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ry.nicenite.entity.GetMusicListEvent;
import com.ry.nicenite.entity.MusicBean;
import com.ry.nicenite.entity.UserBean;
import com.ry.nicenite.entity.VersionBean;
import com.ry.nicenite.ui.login.LoginActivity;
import com.ry.nicenite.utils.BleDeviceManager;
import com.ry.nicenite.utils.RetrofitClient;
import com.ry.nicenite.utils.UserSession;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.ApiService;
import unnamed.CompleteAction;
import unnamed.LogUtils;
import unnamed.RxBus;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.SpUtils;
import unnamed.ToastUtils;
import com.google.gson.reflect.TypeToken;
import io.reactivex.functions.Consumer;

public class HomeViewModel extends BaseViewModel {

    public HomeViewModel(@NonNull Application application) {
        super(application);

    }

    /**
     * Fetches up to 5 version records for the platform value "1"; the last record becomes the bean
     * that HomeActivity gets.
     */
    public void getLastVersion() {
        HashMap<String, String> map = new HashMap<>();
        map.put("platform", "1");
        map.put("pageNum", "0");
        map.put("pageSize", "5");
        RetrofitClient.getInstance().create(ApiService.class).getLastVersion(UserSession.getInstance().getToken(), map)
                //请求与View周期同步
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                //线程调度
                .compose(RxUtils.schedulersTransformer())
                //网络错误的异常转换
                .compose(RxUtils.exceptionTransformer())
                //请求过程中状态，如显示进度条
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<JsonObject>>() {
                    @Override
                    public void accept(BaseResponse<JsonObject> response) {
                        // Codes other than 200 and 500 are ignored here, and no dialog or cache is
                        // involved.
                        if (response.getCode() == 200) {
                            try {
                                JsonObject data = response.getData();
                                List<VersionBean> versionBeans = new Gson().fromJson(data.get("content").getAsJsonArray(), new TypeToken<List<VersionBean>>() {
                                }.getType());
                                // An empty content list makes get(-1) throw; it is caught below,
                                // so nothing is posted.
                                VersionBean bean = versionBeans.get(versionBeans.size() - 1);
                                JsonObject latestVersions = data.get("latestVersions").getAsJsonObject();
                                // The hardware version is stored before the remaining keys are
                                // read, so a missing key later leaves it set while the bean is
                                // never posted.
                                BleDeviceManager.getInstance().deviceBean.setLatestVersion(latestVersions.get("hardware").getAsString());
                                // Server version fields override those in the record: the latest
                                // Android version and the minimum allowed Android version.
                                bean.setVersionNum(latestVersions.get("android").getAsString());
                                JsonObject atleastVersions = data.get("atleastVersions").getAsJsonObject();
                                bean.setVersionAtleastNum(atleastVersions.get("android").getAsString());


                                JsonObject latestUrls = data.get("latestUrls").getAsJsonObject();

                                BleDeviceManager.getInstance().deviceBean.setHardwareUrl(latestUrls.get("hardware").getAsString());
                                // postValue is used so the value can be set from any thread;
                                // HomeActivity receives it in initViewObservable.
                                versionState.version.postValue(bean);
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
                        dismissDialog();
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
     * Loads up to 200 tracks; a parsed list goes to BleDeviceManager, is cached as JSON under
     * "music_list" and is sent as a GetMusicListEvent.
     */
    public void getMusicList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "0");
        map.put("pageSize", "200");
        RetrofitClient.getInstance().create(ApiService.class).getMusicFetch(UserSession.getInstance().getToken(), map)
                //请求与View周期同步
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                //线程调度
                .compose(RxUtils.schedulersTransformer())
                //网络错误的异常转换
                .compose(RxUtils.exceptionTransformer())
                //请求过程中状态，如显示进度条
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<JsonObject>>() {
                    @Override
                    public void accept(BaseResponse<JsonObject> response) {
                        if (response.getCode() == 200) {
                            try {
                                JsonObject data = response.getData();
                                List<MusicBean> musicBeans = new Gson().fromJson(data.get("content").getAsJsonArray(), new TypeToken<List<MusicBean>>() {
                                }.getType());
                                BleDeviceManager.getInstance().setMusicBeanList(musicBeans);
                                SpUtils.getInstance().put("music_list", new Gson().toJson(musicBeans));
                                RxBus.getDefault().post(new GetMusicListEvent(musicBeans));
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.e("Music", e.getMessage());
                            }
                        } else if (response.getCode() == 500) {
                            if (UserSession.getInstance().isLogin()) {
                                UserSession.getInstance().logout();
                                startActivity(LoginActivity.class);
                                finish();
                            }
                        } else {
                            // Any code other than 200 or 500, like a network error below, falls
                            // back to the cached list.
                            loadCache();
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        dismissDialog();
                        throwable.printStackTrace();
                        loadCache();
                    }
                }, new CompleteAction() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });
    }

    //请求服务器的用户信息
    public void getUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "0");
        map.put("pageSize", "5");
        // Requests the user profile; only the first entry of content is used.
        RetrofitClient.getInstance().create(ApiService.class).getUserInfo(UserSession.getInstance().getToken(), map)
                //请求与View周期同步
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                //线程调度
                .compose(RxUtils.schedulersTransformer())
                //网络错误的异常转换
                .compose(RxUtils.exceptionTransformer())
                //请求过程中状态，如显示进度条
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<JsonObject>>() {
                    @Override
                    public void accept(BaseResponse<JsonObject> response) {
                        switch (response.getCode()) {
                            case 200:
                                JsonObject jsonObject = response.getData();
                                JsonArray content = (JsonArray) jsonObject.get("content");
                                // A missing or empty content array leaves the stored UserBean
                                // unchanged.
                                if (content != null && content.size() > 0) {
                                    JsonObject asJsonObject = content.get(0).getAsJsonObject();
                                    UserBean userBean = new Gson().fromJson(asJsonObject, UserBean.class);
                                    UserSession.getInstance().setUserBean(userBean);
                                }
                                break;
                            case 500:
                                if (UserSession.getInstance().isLogin()) {
                                    UserSession.getInstance().logout();
                                    startActivity(LoginActivity.class);
                                    finish();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        dismissDialog();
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
     * Runs only with a login; the window runs from 18:00:00 yesterday to 23:59:59 today. Example:
     * at 10:15 on day D, curTime becomes D 23:59:59 and lastTime D-1 18:00:00; the milliseconds
     * field is not reset, so both keep the current millisecond.
     */
    public void initData() {
        if (UserSession.getInstance().isLogin()) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            BleDeviceManager.getInstance().setCurTime(calendar.getTime().getTime());
            // add, unlike set, carries over month and year, so on the first day of a year this
            // gives the last day of the year before.
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            calendar.set(Calendar.HOUR_OF_DAY, 18);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            BleDeviceManager.getInstance().setLastTime(calendar.getTime().getTime());
            // The token is saved to SpUtils before the user info request that sends it.
            SpUtils.getInstance().put("token", UserSession.getInstance().getToken());
            getUserInfo();
        }
    }

    public void loadCache() {
        // An empty string means no list was ever cached, and nothing is restored or posted.
        String music_list = SpUtils.getInstance().getString("music_list", "");

        if (!TextUtils.isEmpty(music_list)) {
            List<MusicBean> list = new Gson().fromJson(music_list, new TypeToken<List<MusicBean>>() {
            }.getType());
            BleDeviceManager.getInstance().setMusicBeanList(list);
            // Posts the same event as a fresh load, so subscribers cannot tell cached data from
            // server data.
            RxBus.getDefault().post(new GetMusicListEvent(list));
        }
    }


    /**
     * Holder for events the view observes; version carries the bean built by getLastVersion.
     */
    public VersionState versionState = new VersionState();

    public class VersionState {
        public SingleLiveEvent<VersionBean> version = new SingleLiveEvent<>();
    }

}
