/*
 * Backs the sign-up screen, holding the phone, code and password fields that the layout binds to,
 * plus the commands that layout invokes. Fetching a code sends the phone number and the stored
 * area code, and fires codeSentEvent when the server accepts. The next command checks the fields
 * locally, in order, then posts them to ApiService.login. On success it stores the returned token
 * and moves to the login screen. Both requests show a dialog on subscribe and close it on error or
 * completion. onResume re-reads region from UserSession each time the screen returns.
 */
package com.ry.nicenite.ui.register;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;
import com.nicenite.app.R;
import com.ry.nicenite.entity.WebBean;
import com.ry.nicenite.ui.base.viewmodel.ToolbarViewModel;
import com.ry.nicenite.ui.login.LoginActivity;
import com.ry.nicenite.ui.region.RegionFragment;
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
import unnamed.BindingCommand;
import unnamed.BooleanAction;
import unnamed.ApiService;
import unnamed.SingleLiveEvent;
import unnamed.CompleteAction;
import unnamed.RxUtils;
import io.reactivex.functions.Consumer;
import unnamed.ToastUtils;
import unnamed.LanguageUtils;

/**
 * 注册
 */
public class RegisterViewModel extends ToolbarViewModel {

    /**
     * region
     */
    public ObservableField<String> region = new ObservableField<>();

    /**
     * phone
     */
    public ObservableField<String> phone = new ObservableField<>("");

    /**
     * 验证码
     */
    public ObservableField<String> verificationCode = new ObservableField<>("");

    /**
     * 清除手机号按钮的可见性
     */
    public ObservableInt clearPhoneVisibility = new ObservableInt();


    /**
     * Groups the view-only toggles and the one-shot code-sent signal that the view observes; all
     * three flags start false.
     */
    public UiState uiState = new UiState();

    /**
     * 密码
     */
    public ObservableField<String> password = new ObservableField<>("");

    /**
     * 确认密码
     */

    public ObservableField<String> confirmPassword = new ObservableField<>("");


    public RegisterViewModel(@NonNull Application application) {
        super(application);

    }

    /**
     * 国籍跳转
     */
    public BindingCommand regionClickCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            // Opens the region picker inside a container activity by its canonical class name; the
            // shown field is refreshed from UserSession in onResume, not here.
            startContainerActivity(RegionFragment.class.getCanonicalName());
        }
    });

    /**
     * 清除输入框phone
     */
    public BindingCommand clearPhoneCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            // Only the text is cleared; clearPhoneVisibility stays tied to focus, so the button
            // remains visible while the field is focused.
            phone.set("");
        }
    });

    /**
     * 切换passwordVisible状态。
     */
    public BindingCommand togglePasswordCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
          // Setting the ObservableBoolean notifies bound views, so the password field's visibility
          // flips each time this runs.
          uiState.passwordVisible.set(!uiState.passwordVisible.get());
        }
    });

    /**
     * 手机号输入框获得焦点时显示清除按钮，否则隐藏
     */
    public BindingCommand<Boolean> phoneFocusCommand = new BindingCommand<>(new BooleanAction<Boolean>() {
        @Override
        public void call(Boolean hasFocus) {
            // Unboxing means hasFocus must not be null.
            if (hasFocus) {
                // VISIBLE only while the field holds focus.
                clearPhoneVisibility.set(View.VISIBLE);
            } else {
                // INVISIBLE keeps the space in the layout, so nearby views do not shift when the
                // field loses focus.
                clearPhoneVisibility.set(View.INVISIBLE);
            }
        }
    });

    /**
     * 获取验证码
     */
    public BindingCommand verificationCodeCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            // Sends whatever the phone field holds at click time, with no local checks, together
            // with the area code stored in UserSession.
            getVerificationCode(phone.get());

        }
    });

    /**
     * 下一步
     */
    public BindingCommand nextCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            // next() validates before any request is made, so a failed check never reaches the
            // network.
            next();

        }
    });

    public BindingCommand toggleConfirmPasswordCommand  = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            //切换确认密码的可见性
          uiState.confirmVisible.set(!uiState.confirmVisible.get());
        }
    });



    //切换协议check状态。
    public BindingCommand toggleAgreementCommand  = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
          // Only flips the flag for the bound checkbox.
          uiState.agreementChecked.set(!uiState.agreementChecked.get());
        }
    });

    //用户协议
    public BindingCommand userAgreementCommand  = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            WebBean webBean =new WebBean();
            // The page title comes from string resources, so it follows the app's locale.
            webBean.setTitleName(getApplication().getString(R.string.reminder_user_agreement));

            // The number from LanguageUtils picks a bundled asset page; 1 and 6 fall through to
            // the same page, and any value not listed uses the default page.
            switch (LanguageUtils.getLanguages()) {
                case 1:
                case 6:
                    webBean.setUrl("file:///android_asset/userProtocol_zh-Hans.html");
                    break;
                case 3:
                    webBean.setUrl("file:///android_asset/userProtocol_ja.html");
                    break;
                case 4:
                    webBean.setUrl("file:///android_asset/userProtocol_de.html");
                    break;
                case 5:
                    webBean.setUrl("file:///android_asset/userProtocol_ko.html");
                    break;
                default:
                    webBean.setUrl("file:///android_asset/userProtocol_en.html");
            }
            Bundle bundle =new Bundle();
            // The receiving activity must read the Parcelable under this same "webbean" key.
            bundle.putParcelable("webbean",webBean);
            startActivity(WebViewActivity.class,bundle);
        }
    });

    //注册
    private void next() {
        // Checks run in order and the first failure toasts and returns; for example, empty phone
        // and empty password together show only the enter_phone message.
        if (TextUtils.isEmpty(phone.get())) {
            ToastUtils.showShort(getApplication().getString(R.string.enter_phone));
            return;
        }
        if (TextUtils.isEmpty(password.get())) {
            ToastUtils.showShort(getApplication().getString(R.string.enter_pwd));
            return;
        }
        if (TextUtils.isEmpty(confirmPassword.get())) {
            ToastUtils.showShort(getApplication().getString(R.string.reminder_paw));
            return;
        }
        // A mismatch reuses the same message as an empty confirmation, so the user sees one prompt
        // for both cases.
        if (!TextUtils.equals(password.get(), confirmPassword.get())) {
            ToastUtils.showShort(getApplication().getString(R.string.reminder_paw));
            return;
        }
        // Password rules live in PasswordUtils.isContainAll; the confirmation equals the password
        // by now, so only the password is checked.
        if (!PasswordUtils.isContainAll(password.get())) {
            ToastUtils.showShort(getApplication().getString(R.string.warm_password));
            return;
        }

        // The verification code is not checked locally; its field starts as "", so an untouched
        // field is sent as an empty string.
        Map<String, String> params = new HashMap<>();
        params.put("name", phone.get());
        params.put("verificationCode", verificationCode.get());
        // The area code comes from UserSession, not from the displayed region field.
        params.put("areaCode", UserSession.getInstance().getAreaCode());
        params.put("password", password.get());
        // The request is bound to the view lifecycle, moved onto schedulers, and has its errors
        // mapped into a ResponseThrowable for the error consumer below.
        RetrofitClient.getInstance().create(ApiService.class)
                .login(params)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))  //请求与View周期同步
                .compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer())  //网络错误处理
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<JsonObject>>() {
                    @Override
                    public void accept(BaseResponse<JsonObject> baseResponse) throws Exception {
                        // Only code 200 is treated as success; any other code shows the server's
                        // message instead.
                        if (baseResponse.getCode() == 200) {
                            dismissDialog();
                            JsonObject jsonObject = baseResponse.getData();
                            if (jsonObject != null) {
                                // The token is stored before regist is examined, so it is saved
                                // even when regist is not 1.
                                if (jsonObject.has("token")) {
                                    UserSession.getInstance().setToken(jsonObject.get("token").getAsString());
                                }
                                if (jsonObject.has("regist")) {
                                    // regist equal to 1 opens the login screen and closes this
                                    // one; any other integer shows the user-exists toast; with no
                                    // regist key, nothing follows the token save.
                                    boolean regist = jsonObject.get("regist").getAsInt() == 1 ? true : false;
                                    if (regist) {
                                        startActivity(LoginActivity.class);
                                        finish();
                                    } else {
                                        ToastUtils.showLong(R.string.register_user_exist);
                                    }
                                }
                            }
                        } else {
                            // The dialog for this path is closed by the completion action.
                            ToastUtils.showShort(baseResponse.getMessage());
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {
                        // In RxJava an error ends the stream without calling onComplete, so the
                        // dialog must be dismissed here as well.
                        dismissDialog();
                        ToastUtils.showShort(throwable.message);
                        throwable.printStackTrace();
                    }
                }, new CompleteAction() {
                    @Override
                    public void run() {
                        // Runs after the success consumer, which closes the dialog on non-200
                        // responses; on 200 the dialog was already dismissed there.
                        dismissDialog();
                    }
                });

    }

    /**
     * Public, so the view can call it directly as well as through verificationCodeCommand.
     */
    public void getVerificationCode(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", mobile);
        params.put("areaCode", UserSession.getInstance().getAreaCode());
        RetrofitClient.getInstance().create(ApiService.class)
                .getVerificationCode(params)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))  //请求与View周期同步
                .compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer())  //网络错误处理
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<JsonObject>>() {
                    @Override
                    public void accept(BaseResponse<JsonObject> baseResponse) throws Exception {
                        // Only code 200 fires codeSentEvent; any other code shows the server
                        // message.
                        if (baseResponse.getCode() == 200) {
                            // SingleLiveEvent delivers this signal once, so a rotation or
                            // resubscribe does not replay it.
                            uiState.codeSentEvent.call();
                        } else {
                            ToastUtils.showShort(baseResponse.getMessage());
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {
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
     * Must be called by the view to set the toolbar title; the constructor does not do it.
     */
    public void initView(){
        setTitleText(getApplication().getString(R.string.sign_up));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    public class UiState  {
        /**
         * Void means the event carries no data, only the fact that the code was sent.
         */
        public SingleLiveEvent<Void> codeSentEvent = new SingleLiveEvent<>();

        public ObservableBoolean passwordVisible = new ObservableBoolean(false);
        public ObservableBoolean confirmVisible = new ObservableBoolean(false);
        public ObservableBoolean agreementChecked = new ObservableBoolean(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so the displayed region reflects whatever UserSession holds when
        // the screen returns.
        region.set(UserSession.getInstance().getRegion());
    }
}
