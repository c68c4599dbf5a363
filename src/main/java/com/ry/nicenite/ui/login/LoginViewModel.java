/*
 * Holds the login screen's bound state and turns its clicks into navigation and network calls. The
 * layout feeds the phone, password and region fields and fires the BindingCommand fields; the
 * toggles only flip flags in uiState, which the activity observes to change its views. login
 * validates the inputs, builds a request map whose fields depend on verificationMode, and routes
 * the user on the server's regist value. getVerificationCode raises getCodeEvent on success so the
 * activity can start its countdown. Both calls show a loading dialog on subscribe and close it on
 * error or completion.
 */
package com.ry.nicenite.ui.login;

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
import com.ry.nicenite.ui.home.activity.HomeActivity;
import com.ry.nicenite.ui.modification.ModificationFragment;
import com.ry.nicenite.ui.region.RegionFragment;
import com.ry.nicenite.ui.register.ConfirmFragment;
import com.ry.nicenite.ui.register.RegisterActivity;
import com.ry.nicenite.utils.RetrofitClient;
import com.ry.nicenite.utils.UserSession;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.ActionCallback;
import unnamed.ApiService;
import unnamed.BindingCommand;
import unnamed.BooleanAction;
import unnamed.CompleteAction;
import io.reactivex.functions.Consumer;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

public class LoginViewModel extends BaseViewModel {
    public UiState uiState = new UiState();
    public ObservableField<String> region = new ObservableField<>("");
    public ObservableField<String> phone = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");

    /**
     * Starts at 0, which equals View.VISIBLE, so the clear button shows before the phone field
     * first reports a focus change.
     */
    public ObservableInt clearPhoneVisibility = new ObservableInt();

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Goes straight to the home screen without any request.
     */
    public BindingCommand homeCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            toHomeActivity();
        }
    });

    public BindingCommand regionCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            startContainerActivity(RegionFragment.class.getCanonicalName());
        }
    });


    /**
     * 清除手机号按钮的点击事件
     */
    public BindingCommand clearPhoneCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            phone.set("");
        }
    });

    /**
     * 密码开关按钮的点击事件
     */
    public BindingCommand togglePasswordCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            // Only flips the flag; the activity's property callback changes the icon and the
            // masking.
            uiState.passwordVisible.set(!uiState.passwordVisible.get());
        }
    });

    public BindingCommand toggleModeCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            // Switching mode keeps the typed text. login reads the same password field as either
            // the code or the password, depending on this flag.
            uiState.verificationMode.set(!uiState.verificationMode.get());
        }
    });

    public BindingCommand getCodeCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            // Sends whatever the phone field holds; unlike login, no empty check runs before the
            // request.
            getVerificationCode(phone.get());
        }
    });

    public BindingCommand<Boolean> phoneFocusCommand = new BindingCommand<Boolean>(new BooleanAction<Boolean>() {
        @Override
        public void call(Boolean aBoolean) {
            // INVISIBLE, unlike GONE, keeps the button's space in the layout while focus is
            // elsewhere.
            if (aBoolean) {
                clearPhoneVisibility.set(View.VISIBLE);
            } else {
                clearPhoneVisibility.set(View.INVISIBLE);
            }
        }
    });

    public BindingCommand loginCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            login();
        }
    });

    public BindingCommand registerCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            startActivity(RegisterActivity.class);
        }
    });

    public BindingCommand forgetPasswordCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // Passes pwd_forget as true to ModificationFragment, which is shown inside the
            // container activity.
            bundle.putBoolean("pwd_forget", true);
            startContainerActivity(ModificationFragment.class.getCanonicalName(), bundle);
        }
    });

    private void login() {
        String phoneString = phone.get();
        // The phone is checked before the password, so with both empty only the phone prompt
        // appears and no request is made.
        if (TextUtils.isEmpty(phoneString)) {
            ToastUtils.showShort(getApplication().getString(R.string.enter_phone));
            return;
        }

        String pwdString = password.get();
        if (TextUtils.isEmpty(pwdString)) {
            ToastUtils.showShort(getApplication().getString(R.string.enter_pwd));
            return;
        }

        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("name", phone.get());
        // Verification mode sends the field as verificationCode plus the stored area code;
        // password mode sends only name and password.
        if (uiState.verificationMode.get()) {
            hashMap.put("verificationCode", password.get());
            hashMap.put("areaCode", UserSession.getInstance().getAreaCode());
        } else {
            hashMap.put("password", password.get());
        }

        // The request is bound to the lifecycle provider, given the RxUtils schedulers and passed
        // through the exception transformer. doOnSubscribe shows the loading dialog before it
        // starts.
        RetrofitClient.getInstance().create(ApiService.class)
                .login(hashMap)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<JsonObject>>() {
            @Override
            public void accept(BaseResponse<JsonObject> response) throws Exception {
                // Only code 200 counts as success; any other code shows the server message and
                // leaves the dialog for the completion action to close.
                if (response.getCode() == 200) {
                    dismissDialog();
                    JsonObject result = response.getData();
                    if (result != null) {
                        // The token, when present, is saved in UserSession before either
                        // navigation step.
                        if (result.has("token")) {
                            UserSession.getInstance().setToken(result.get("token").getAsString());
                        }
                        // regist 1 opens ConfirmFragment and closes this screen; any other number
                        // goes home. With no data or no regist key, the user stays on the login
                        // screen.
                        if (result.has("regist")) {
                            boolean isnew = result.get("regist").getAsInt() == 1 ? true : false;//1是新账号需要注册 other是老账号
                            if (isnew) {
                                startContainerActivity(ConfirmFragment.class.getCanonicalName());
                                finish();
                            } else {
                                toHomeActivity();
                            }
                        }
                    }
                } else {
                    ToastUtils.showShort(response.getMessage());
                }
            }
        }, new Consumer<ResponseThrowable>() {
            @Override
            public void accept(ResponseThrowable throwable) throws Exception {
                // The error path closes the dialog itself because in RxJava the completion action
                // does not run after an error.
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

    private void toHomeActivity() {
        // Finishing after starting HomeActivity takes the login screen off the back stack.
        startActivity(HomeActivity.class);
        finish();
    }

    /**
     * Sends the phone number with the stored area code. A 200 reply starts the countdown through
     * getCodeEvent. Other replies show the server message.
     */
    public void getVerificationCode(String phone) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("phone", phone);
        // The area code is read from UserSession at call time, not from the region field.
        hashMap.put("areaCode", UserSession.getInstance().getAreaCode());

        RetrofitClient.getInstance().create(ApiService.class)
                .getVerificationCode(hashMap)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<JsonObject>>() {
            @Override
            public void accept(BaseResponse<JsonObject> objectBaseResponse) throws Exception {
                // Unlike login, success does not close the dialog here; the completion action
                // does.
                if (objectBaseResponse.getCode() == 200) {
                    uiState.getCodeEvent.call();
                } else {
                    ToastUtils.showShort(objectBaseResponse.getMessage());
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

    public class UiState {
        /**
         * Both flags start false, which means password mode with masked text.
         */
        public ObservableBoolean passwordVisible = new ObservableBoolean(false);
        public ObservableBoolean verificationMode = new ObservableBoolean(false);
        public SingleLiveEvent<Void> getCodeEvent = new SingleLiveEvent<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Reloads the region from UserSession each time the screen resumes, such as after
        // returning from RegionFragment opened by regionCommand.
        super.onResume();
        region.set(UserSession.getInstance().getRegion());
    }
}
