/*
 * Backs the about screen. It exposes the app version text and three BindingCommands, which open
 * the localized About Us page, query the latest version or open the feedback screen. The version
 * query runs through Retrofit and RxJava and shows a dialog when subscribed. The dialog closes on
 * error or on completion. A code-200 response is parsed into a VersionBean and posted to
 * versionHolder.versionData, which AboutUsFragment observes. The fragment calls initData to set
 * the title and version text.
 */
package com.ry.nicenite.ui.aboutus;

import android.app.Application;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nicenite.app.R;
import com.ry.nicenite.entity.VersionBean;
import com.ry.nicenite.entity.WebBean;
import com.ry.nicenite.ui.base.viewmodel.ToolbarViewModel;
import com.ry.nicenite.ui.helpusimprove.HelpUsImproveFragment;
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

public class AboutUsViewModel extends ToolbarViewModel {
    public ObservableField<String> appVersion = new ObservableField<>("");

    //封装一个界面发生改变的观察者
    public VersionHolder versionHolder = new VersionHolder();

    public class VersionHolder {
        /**
         * SingleLiveEvent hands each posted version to the observer once, so a later
         * re-subscription does not replay an old update prompt.
         */
        public SingleLiveEvent<VersionBean> versionData = new SingleLiveEvent<>();
    }

    //关于我们
    public BindingCommand aboutUsCommand = new BindingCommand<>(new ActionCallback() {
        @Override
        public void call() {
            WebBean webBean = new WebBean();
            webBean.setTitleName(getApplication().getString(R.string.about_us));
            String url="file:///android_asset/AboutUs_zh.html";
            // Same code-to-file mapping as the privacy link: 1 and 6 pick the zh file, 3 ja, 4 de,
            // 5 ko, anything else en.
            switch (LanguageUtils.getLanguages()){
                case 1:
                    url="file:///android_asset/AboutUs_zh.html";
                    break;
                case 3:
                    url="file:///android_asset/AboutUs_ja.html";
                    break;
                case 4:
                    url="file:///android_asset/AboutUs_de.html";
                    break;
                case 5:
                    url="file:///android_asset/AboutUs_ko.html";
                    break;
                case 6:
                    url="file:///android_asset/AboutUs_zh.html";
                    break;
                default:
                    url="file:///android_asset/AboutUs_en.html";
                    break;
            }
            webBean.setUrl(url);
            Bundle bundle=new Bundle();
            bundle.putParcelable("webbean",webBean);
            startActivity(WebViewActivity.class, bundle);
        }
    });

    //版本更新
    public BindingCommand versionCommand = new BindingCommand<>(new ActionCallback() {
        @Override
        public void call() {
            getLastVersion();
        }
    });

    private void getLastVersion() {
        Map<String, String> map = new HashMap<>();

        // All query values go as strings: platform "1", page 0 and page size 5.
        map.put("platform", "1");
        map.put("pageNum", "0");
        map.put("pageSize", "5");
        // The token from UserSession goes with the request. The compose chain ties the call to the
        // lifecycle provider, so it stops with the screen, and converts errors to
        // ResponseThrowable before the callbacks below see them.
        RetrofitClient.getInstance().create(ApiService.class).getLastVersion(UserSession.getInstance().getToken(),  map)
                .compose(RxUtils.<BaseResponse<JsonObject>>bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.<BaseResponse<JsonObject>>schedulersTransformer())  //线程调度
                .compose(RxUtils.<BaseResponse<JsonObject>>exceptionTransformer())  // 网络错误的异常转换
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<JsonObject>>() {
                    @Override
                    public void accept(BaseResponse<JsonObject> baseResponse) {

                        // Any other code is dropped without a message; the completion action still
                        // closes the dialog.
                        if (baseResponse.getCode() == 200) {

                            try {
                                JsonObject baseResponseData = baseResponse.getData();

                                Gson gson =new Gson();
                                JsonElement content = baseResponseData.get("content");
                                List<VersionBean> versionBeans = gson.fromJson(content.getAsJsonArray(), new TypeToken<List<VersionBean>>() {}.getType());
                                // The last entry of content is used; with five items returned, the
                                // fifth is taken. An empty list throws here and lands in the
                                // catch, so nothing is posted.
                                VersionBean versionBean = versionBeans.get(versionBeans.size()-1);

                                JsonObject latestVersions = baseResponseData.get("latestVersions").getAsJsonObject();
                                // Writes to shared state. The hardware version and URL go to
                                // BleDeviceManager's deviceBean, while the android entries of
                                // latestVersions and atleastVersions overwrite the bean's version
                                // numbers.
                                BleDeviceManager.getInstance().deviceBean.setLatestVersion(latestVersions.get("hardware").getAsString());
                                versionBean.setVersionNum(latestVersions.get("android").getAsString());

                                JsonObject atleastVersions = baseResponseData.get("atleastVersions").getAsJsonObject();
                                versionBean.setVersionAtleastNum(atleastVersions.get("android").getAsString());

                                JsonObject urls = baseResponseData.get("latestUrls").getAsJsonObject();
                                BleDeviceManager.getInstance().deviceBean.setHardwareUrl(urls.get("hardware").getAsString());
                                // postValue may be called from any thread; LiveData delivers the
                                // value to the observer on the main thread.
                                versionHolder.versionData.postValue(versionBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        //关闭对话框
                        dismissDialog();
                        // The converted error's message field is shown as a short toast.
                        ToastUtils.showShort(throwable.message);
                        throwable.printStackTrace();
                    }
                }, new CompleteAction() {
                    @Override
                    public void run() {
                        //关闭对话框
                        dismissDialog();
                    }
                });
    }

    //意见反馈
    public BindingCommand helpUsImproveCommand = new BindingCommand<>(new ActionCallback() {
        @Override
        public void call() {
            showHelpUsImprove();
        }
    });

    public AboutUsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 意见反馈
     */
    private void showHelpUsImprove() {
        // Opens HelpUsImproveFragment by its canonical class name inside the base class's
        // container activity.
        startContainerActivity(HelpUsImproveFragment.class.getCanonicalName());
    }

    public void initData() {
        setTitleText(getApplication().getString(R.string.about_us));
        // The version text is a fixed string set here, not read from the installed package.
        appVersion.set("V 1.0.8");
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
