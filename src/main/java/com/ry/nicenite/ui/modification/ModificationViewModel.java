/*
 * Drives the verification step before a new password is chosen. It asks the server to text a code
 * to the user's phone and collects the code the user types. It then passes phone, code and the
 * forgot-password flag to ConfirmFragment. initData must be called first, because it stores the
 * flag, picks the title and fills phone from UserSession. The fragment watches uiChangeObservable:
 * codeSentEvent fires when a send succeeds, and togglePasswordClick flips passwordVisible. The
 * code itself is not checked here.
 */
package com.ry.nicenite.ui.modification;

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
import com.ry.nicenite.ui.base.viewmodel.ToolbarViewModel;
import com.ry.nicenite.ui.register.ConfirmFragment;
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
import unnamed.BooleanAction;
import unnamed.CompleteAction;
import io.reactivex.functions.Consumer;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

public class ModificationViewModel extends ToolbarViewModel {
    public ObservableField<String> phone = new ObservableField<>("");
    public ObservableField<String> inputCode = new ObservableField<>("");
    /**
     * Starts at 0, which equals View.VISIBLE, until visibilityChangeClick sets it.
     */
    public ObservableInt codeVisibility = new ObservableInt();
    public UiChangeObservable uiChangeObservable = new UiChangeObservable();
    private boolean isPwdForget;

    public ModificationViewModel(@NonNull Application application) {
        super(application);
    }

    public class UiChangeObservable {
        public SingleLiveEvent<Void> codeSentEvent = new SingleLiveEvent<>();
        public ObservableBoolean passwordVisible = new ObservableBoolean(false);
    }

    public BindingCommand togglePasswordClick = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            uiChangeObservable.passwordVisible.set(!uiChangeObservable.passwordVisible.get());
        }
    });
    /**
     * A true value shows the code view; false uses INVISIBLE rather than GONE, so the view keeps
     * its space in the layout.
     */
    public BindingCommand<Boolean> visibilityChangeClick = new BindingCommand<Boolean>(new BooleanAction<Boolean>() {
        @Override
        public void call(Boolean aBoolean) {
            if (aBoolean) {
                codeVisibility.set(View.VISIBLE);
            } else {
                codeVisibility.set(View.INVISIBLE);
            }
        }
    });
    /**
     * Sends whatever phone holds at click time, which initData fills from the session user.
     */
    public BindingCommand getCodeClick = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            //发送验证码
            getVerificationCode(phone.get());
        }
    });
    public BindingCommand nextClick = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            next();
        }
    });

    private void next() {
        // A null or empty code only shows the reminder toast; any non-empty text is passed on
        // unchecked.
        if (TextUtils.isEmpty(inputCode.get())) {
            ToastUtils.showShort(getApplication().getString(R.string.reminder_validat));
        } else {
            // The server checks the code when the new password is sent with it.
            Bundle bundle = new Bundle();
            // ConfirmFragment receives the same flag so it can follow the forgot-password or
            // modification path.
            bundle.putBoolean("pwd_forget", isPwdForget);
            bundle.putString("phone", phone.get());
            bundle.putString("verificationCode", inputCode.get());
            startContainerActivity(ConfirmFragment.class.getCanonicalName(), bundle);
            // This screen closes once the confirm screen is started, so going back does not return
            // to the code step.
            finish();
        }


    }

    /**
     * 获取验证码.
     */
    public void getVerificationCode(String phoneNumber) {

        // Three outcomes: an empty value asks for a number, a value starting with 1 and exactly 11
        // characters long is sent, and anything else asks for a correct number; the characters are
        // not otherwise checked to be digits.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showLong("请输入手机号");
        } else if (phoneNumber.startsWith("1") && phoneNumber.length() == 11) {
            Map<String, String> params = new HashMap<>();
            params.put("phone", phoneNumber);
            // The area code stored in the session is sent alongside the number.
            params.put("areaCode", UserSession.getInstance().getAreaCode());
            // The request is tied to this view model's lifecycle provider, then the scheduler and
            // exception transformers are applied; doOnSubscribe shows the loading dialog as soon
            // as the request starts.
            RetrofitClient.getInstance().create(ApiService.class)
                    .getVerificationCode(params)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            showDialog();
                        }
                    })
                    .subscribe(new Consumer<BaseResponse<JsonObject>>() {
                        @Override
                        public void accept(BaseResponse<JsonObject> responseData) {
                            // Only code 200 fires codeSentEvent and starts the fragment's
                            // countdown; any other code shows the server's message and leaves the
                            // button usable.
                            if (responseData.getCode() == 200) {
                                uiChangeObservable.codeSentEvent.call();
                            } else {
                                ToastUtils.showShort(responseData.getMessage());
                            }

                        }
                    }, new Consumer<ResponseThrowable>() {
                        @Override
                        public void accept(ResponseThrowable responseThrowable) {
                            // RxJava delivers either an error or completion for a request, never
                            // both, so the dialog is dismissed in each path.
                            dismissDialog();
                            ToastUtils.showShort(responseThrowable.message);
                            responseThrowable.printStackTrace();
                        }
                    }, new CompleteAction() {
                        @Override
                        public void run() {
                            dismissDialog();
                        }
                    });
        } else {
            ToastUtils.showLong("请输入正确手机号");
        }
    }

    public void initData(boolean pwdForget) {
        this.isPwdForget = pwdForget;
        // The flag only chooses the title here; the flow is otherwise the same for both cases.
        if (isPwdForget) {
            setTitleText(getApplication().getString(R.string.fgt_pwd));
        } else {
            setTitleText(getApplication().getString(R.string.security_modification));
        }
        // getUserBean is dereferenced without a check, so a user must be in the session before
        // this screen opens.
        phone.set(UserSession.getInstance().getUserBean().getPhone());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
