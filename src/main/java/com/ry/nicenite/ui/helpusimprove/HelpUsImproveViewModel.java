/*
 * Backs the about screen with a version label and two commands. One command opens a bundled HTML
 * about page chosen by app language. The other fetches version data from the server. That fetch
 * stores the hardware version and download URL on BleDeviceManager's shared device bean, then
 * posts a VersionBean through events for the fragment to observe. A loading dialog opens on
 * subscribe and closes on error or completion.
 */
package com.ry.nicenite.ui.helpusimprove;

import android.app.Application;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nicenite.app.R;
import com.ry.nicenite.entity.VersionBean;
import com.ry.nicenite.entity.WebBean;
import com.ry.nicenite.ui.base.viewmodel.ToolbarViewModel;
import com.ry.nicenite.ui.webview.WebViewActivity;
import com.ry.nicenite.utils.BleDeviceManager;
import com.ry.nicenite.utils.RetrofitClient;
import com.ry.nicenite.utils.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.ActionCallback;
import unnamed.ApiService;
import unnamed.BindingCommand;
import unnamed.CompleteAction;
import io.reactivex.functions.Consumer;
import unnamed.LanguageUtils;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;
import com.google.gson.reflect.TypeToken;

public class HelpUsImproveViewModel extends ToolbarViewModel {

    /**
     * Starts empty and is filled by initData; the view reads it through data binding.
     */
    public ObservableField<String> version = new ObservableField<>("");
    public VersionEvents events = new VersionEvents();

    /**
     * Grouped under events, so the fragment observes it as viewModel.events.versionLiveData.
     */
    public class VersionEvents {
        public SingleLiveEvent<VersionBean> versionLiveData = new SingleLiveEvent<>();
    }


    public BindingCommand aboutUsCommand = new BindingCommand<>(new ActionCallback() {
        @Override
        public void call() {
            WebBean webBean = new WebBean();
            webBean.setTitleName(getApplication().getString(R.string.about_us));
            // This default page is kept for languages 1 and 6. Values 3, 4 and 5 choose the ja, de
            // and ko pages, and any other value falls back to English; for example, 2 opens
            // AboutUs_en.html.
            String url = "file:///android_asset/AboutUs_zh.html";
            int currentLanguage = LanguageUtils.getLanguages();
            switch (currentLanguage){
                case 1:
                case 6:
                    break;
                case 3:
                    url =  "file:///android_asset/AboutUs_ja.html";
                    break;
                case 4:
                    url = "file:///android_asset/AboutUs_de.html";
                    break;
                case 5:
                    url = "file:///android_asset/AboutUs_ko.html";
                    break;
                default:
                    url = "file:///android_asset/AboutUs_en.html";
                    break;
            }
            webBean.setUrl(url);
            Bundle bundle = new Bundle();
            // The title and chosen URL travel to WebViewActivity inside this bundle under the
            // "webbean" key.
            bundle.putParcelable("webbean", webBean);
            startActivity(WebViewActivity.class, bundle);
        }
    });

    public BindingCommand checkVersionCommand = new BindingCommand<>(new ActionCallback() {
        @Override
        public void call() {
            getLastVersion();
        }
    });

    private void getLastVersion() {
        Map<String, String> params = new HashMap<>();
        // All three query values are sent as strings, like the feedback type.
        params.put("platform","1");
        params.put("pageNum","0");
        params.put("pageSize","5");
        RetrofitClient.getInstance().create(ApiService.class).getLastVersion(UserSession.getInstance().getToken(), params)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<JsonObject>>() {
            @Override
            public void accept(BaseResponse<JsonObject> jsonObjectBaseResponse) {
                // Non-200 replies skip parsing and show nothing; the completion action still
                // closes the dialog.
                if (jsonObjectBaseResponse.getCode() == 200) {
                    // A missing key or wrong JSON type throws inside this block, and nothing is
                    // posted. Fields already written to the device bean before that point stay
                    // written, for example the hardware version when latestUrls is absent.
                    try {
                        JsonObject dataJson = jsonObjectBaseResponse.getData();
                        Gson gson = new Gson();
                        JsonArray contentJson = dataJson.get("content").getAsJsonArray();
                        List<VersionBean> list = gson.fromJson(contentJson, new TypeToken<List<VersionBean>>() {
                        }.getType());
                        // Takes the last entry of content. An empty list gives get(-1), which
                        // throws and is caught below.
                        VersionBean version = list.get(list.size() - 1);

                        JsonObject latestVersionsJson = dataJson.get("latestVersions").getAsJsonObject();//硬件最新版本号
                        BleDeviceManager.getInstance().deviceBean.setLatestVersion(latestVersionsJson.get("hardware").getAsString());
                        // Replaces the list entry's version number with latestVersions.android, so
                        // the posted bean carries that value even when the list entry differs.
                        version.setVersionNum(latestVersionsJson.get("android").getAsString());
                        JsonObject atleastVersionsJson = dataJson.get("atleastVersions").getAsJsonObject();
                        version.setVersionAtleastNum(atleastVersionsJson.get("android").getAsString());

                        JsonObject latestUrlsJson = dataJson.get("latestUrls").getAsJsonObject();//硬件下载链接地址
                        BleDeviceManager.getInstance().deviceBean.setHardwareUrl(latestUrlsJson.get("hardware").getAsString());

                        // Reached only after every field has parsed; the fragment's observer then
                        // calls AppUpdater with this bean.
                        events.versionLiveData.postValue(version);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Consumer<ResponseThrowable>() {
            @Override
            public void accept(ResponseThrowable throwable) {
                // On error, the dialog closes and the throwable's message is shown as a short
                // toast, unlike the feedback screen, which shows nothing.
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

    public HelpUsImproveViewModel(@NonNull Application application) {
        super(application);
        new BindingCommand<>(new ActionCallback() {
            @Override
            public void call() {
                showHelpUsImprove();
            }
        });
    }


    private void showHelpUsImprove() {
        //改善计划
        Log.i("124", "showHelpUsImprove: ");
    }


    /**
     * Called from the fragment's initData. The label is a fixed string and is not read from the
     * installed package.
     */
    public void initData() {
        //更改标题名称
        setTitleText(getApplication().getString(R.string.about_us));
        //设置label
        version.set("V 1.0.8");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
