/*
 * Loads a single FAQ entry from the server and publishes it through faqBean for data binding.
 * getFaqContent sends the id with paging and language parameters, shows a progress dialog while
 * the request runs, and closes it on completion or error. The entry is taken as the first element
 * of the response's "content" array. Code 500 logs the user out and opens the login screen.
 */
package com.ry.nicenite.ui.faq;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nicenite.app.R;
import com.ry.nicenite.entity.FaqBean;
import com.ry.nicenite.ui.base.viewmodel.ToolbarViewModel;
import com.ry.nicenite.ui.login.LoginActivity;
import com.ry.nicenite.utils.RetrofitClient;
import com.ry.nicenite.utils.UserSession;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.ApiService;
import unnamed.CompleteAction;
import unnamed.RxUtils;
import io.reactivex.functions.Consumer;
import unnamed.ToastUtils;
import unnamed.LanguageUtils;

public class FaqDetailViewModel extends ToolbarViewModel {
    public FaqDetailViewModel(@NonNull Application application) {
        super(application);
    }
    /**
     * Stays null until a successful response with content; later loads replace it.
     */
    public ObservableField<FaqBean> faqBean=new ObservableField<>();
    //获取FAQ内容
    public void getFaqContent(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // Only the first entry of the returned page is kept.
        map.put("pageNum", "0");
        map.put("pageSize", "50");
        // Concatenating with "" turns the language value into the string the map needs.
        map.put("language", LanguageUtils.getLanguages()+"");
        RetrofitClient.getInstance()
                .create(ApiService.class)
                .getFaqContent(UserSession.getInstance().getToken(), map)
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
                    JsonObject jsonObject = response.getData();
                    if(jsonObject!=null&&jsonObject.has("content")){
                        try {
                            // An empty "content" array, or an element that is not an object,
                            // throws here; the catch shows a generic error toast and leaves
                            // faqBean unchanged.
                            faqBean.set(new Gson().fromJson(jsonObject.get("content").getAsJsonArray().get(0).getAsJsonObject(),FaqBean.class));
                        }catch (Exception e){
                            ToastUtils.showLong(R.string.exception_Error);
                            e.printStackTrace();
                        }
                    }
                } else if (response.getCode() == 500) {//Token失效
                    if (UserSession.getInstance().isLogin()) {
                        UserSession.getInstance().logout();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
            }
        }, (Consumer<ResponseThrowable>) throwable -> {
            dismissDialog();
            throwable.printStackTrace();
        }, new CompleteAction() {
            @Override
            public void run() {
                dismissDialog();
            }
        });
    }
}
