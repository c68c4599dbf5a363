/*
 * Holds the form state for setting a new password and sends it to the server. The fragment
 * supplies phone and verification code, and the two bound fields hold the password and its
 * confirmation. The visibility flags are flipped by the toggle commands and observed by the
 * fragment to mask or unmask each field. submitCommand validates the input and calls
 * updatePassword, which picks one of two requests. With no code it sends only the new password
 * under the session token; otherwise it sends password, phone and code without a token. Both
 * requests show a progress dialog and route to the next screen by the response code.
 */
package com.ry.nicenite.ui.register;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.nicenite.app.R;
import com.ry.nicenite.entity.WebBean;
import com.ry.nicenite.ui.base.viewmodel.ToolbarViewModel;
import com.ry.nicenite.ui.home.activity.HomeActivity;
import com.ry.nicenite.ui.login.LoginActivity;
import com.ry.nicenite.ui.user.UserInfoFragment;
import com.ry.nicenite.ui.webview.WebViewActivity;
import com.ry.nicenite.utils.PasswordUtils;
import com.ry.nicenite.utils.RetrofitClient;
import com.ry.nicenite.utils.UserSession;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.ActionCallback;
import unnamed.ApiService;
import unnamed.BindingCommand;
import unnamed.CompleteAction;
import io.reactivex.functions.Consumer;
import unnamed.RxUtils;
import unnamed.ToastUtils;

public class ConfirmViewModel extends ToolbarViewModel {
    /**
     * Bound to the first password field; newPassword is the confirmation field and is the value
     * actually sent.
     */
    public ObservableField<String> password = new ObservableField<>("");
    public ObservableField<String> newPassword = new ObservableField<>("");
    private String phone;
    private String verificationCode;
    public ConfirmViewModel(@NonNull Application application) {
        super(application);
    }
    /**
     * Two independent flags, one per password field, both starting masked (false).
     */
    public class PasswordVisibility {
        public ObservableBoolean passwordVisible = new ObservableBoolean(false);
        public ObservableBoolean confirmVisible = new ObservableBoolean(false);
    }
    public PasswordVisibility visibility = new PasswordVisibility();
    /**
     * Flips the flag that ConfirmFragment watches to unmask or mask the password field.
     */
    public BindingCommand togglePasswordCommand = new BindingCommand<>(new ActionCallback() {
        @Override
        public void call() {
            visibility.passwordVisible.set(!visibility.passwordVisible.get());
        }
    });
    public BindingCommand toggleConfirmCommand = new BindingCommand<>(new ActionCallback() {
        @Override
        public void call() {
            visibility.confirmVisible.set(!visibility.confirmVisible.get());
        }
    });

    /**
     * Called from ConfirmFragment.initData; the value is sent only on the code route.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerification(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    /**
     * The checks run in this order: password present, confirmation present, confirmation equal to
     * the password, then a format check on the password. Only the first failure is shown.
     */
    public BindingCommand submitCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            if(TextUtils.isEmpty(password.get())){
                ToastUtils.showShort(getApplication().getString(R.string.enter_pwd));
                return;
            }
            if(TextUtils.isEmpty(newPassword.get())){
                ToastUtils.showShort(getApplication().getString(R.string.reminder_paw));
                return;
            }
            // TextUtils.equals is null-safe and exact, so a difference in case or a trailing space
            // fails.
            if(!TextUtils.equals(password.get(), newPassword.get())){
                ToastUtils.showShort(getApplication().getString(R.string.reminder_paw));
                return;
            }
            if (!PasswordUtils.isContainAll(password.get())){
                ToastUtils.showShort(getApplication().getString(R.string.warm_password));
                return;
            }
            // After the checks, password equals newPassword, so sending newPassword sends what the
            // user typed.
            updatePassword();
        }
    });
    //打开用户协议
    public BindingCommand userAgreementCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            WebBean webBean = new WebBean();
            webBean.setTitleName(getApplication().getString(R.string.reminder_user_agreement));
            // Loads a bundled HTML page from the app assets; the same file is used whatever the
            // app language.
            webBean.setUrl("file:///android_asset/userProtocol_zh-Hans.html");
            Bundle bundle = new Bundle();
            bundle.putParcelable("webbean", webBean);
            startActivity(WebViewActivity.class, bundle);
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    public void updatePassword() {
        Map<String, Object> map = new HashMap<>();
        map.put("newPassword", newPassword.get());
        // Null and empty both mean no code, so a fragment opened without arguments takes the token
        // route.
        if(TextUtils.isEmpty(verificationCode)){
            // The error consumer takes ResponseThrowable, which relies on exceptionTransformer
            // converting failures before they reach subscribe.
            RetrofitClient.getInstance().create(ApiService.class).updatePassword(UserSession.getInstance().getToken(), map)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))//请求与View周期同步
                    .compose(RxUtils.schedulersTransformer())  //线程调度
                    .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            // Shown on subscribe and hidden again by the error handler or on
                            // completion, so each outcome clears it.
                            showDialog();
                        }
                    })
                    .subscribe(new Consumer<BaseResponse<JsonObject>>() {
                        @Override
                        public void accept(BaseResponse<JsonObject> response) {
                            if (response.getCode() == 200) {
                                // Code 200: a logged-in user goes home and this screen closes;
                                // otherwise the user info screen opens on top and this screen
                                // stays.
                                if (UserSession.getInstance().isLogin()) {
                                    startActivity(HomeActivity.class);
                                    finish();
                                } else {
                                    startContainerActivity(UserInfoFragment.class.getCanonicalName());
                                }
                            } else if (response.getCode() == 500) {
                                // Code 500 logs a logged-in user out and sends them to login; for
                                // a user not logged in nothing else is done here.
                                if (UserSession.getInstance().isLogin()) {
                                    UserSession.getInstance().logout();
                                    startActivity(LoginActivity.class);
                                    finish();
                                }
                            } else {
                                // Any other code shows the server's message and leaves the form
                                // open for another try.
                                ToastUtils.showShort(response.getMessage());
                            }
                        }
                    }, new Consumer<ResponseThrowable>() {
                        @Override
                        public void accept(ResponseThrowable throwable) {
                            // An error ends the stream without completion, so the dialog must be
                            // hidden here as well.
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
        }else {
            // The code route adds phone and code to the same map and calls the token-free
            // updatePassword overload.
            map.put("phone", phone);
            map.put("verificationCode", verificationCode);
            RetrofitClient.getInstance().create(ApiService.class).updatePassword(map)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))//请求与View周期同步
                    .compose(RxUtils.schedulersTransformer())  //线程调度
                    .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换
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
                                // On success a logged-in user goes home and anyone else goes to
                                // login with a registration-success toast. Either way this screen
                                // closes, unlike the token route.
                                if (UserSession.getInstance().isLogin()) {
                                    startActivity(HomeActivity.class);
                                }else {
                                    startActivity(LoginActivity.class);
                                    ToastUtils.showLong(R.string.register_succeed);
                                }
                                finish();
                            } else if (response.getCode() == 500) {
                                // Same 500 handling as the token route.
                                if (UserSession.getInstance().isLogin()) {
                                    UserSession.getInstance().logout();
                                    startActivity(LoginActivity.class);
                                    finish();
                                }
                            } else {
                                ToastUtils.showShort(response.getMessage());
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
    }
}
