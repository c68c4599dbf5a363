/*
 * Holds an editable copy of the session's user bean and saves it to the server. onCreate clones
 * the session bean so that edits stay local until a save succeeds. initView sets the toolbar's
 * right text and the visibility of a separate save button from the login state. Both that text and
 * the save command post the profile fields, the language type and a fixed app version with the
 * session token. On the reply the view model either stores the copy in the session and closes,
 * logs the user out on code 500, or shows the server's message.
 */
package com.ry.nicenite.ui.user;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.view.View;

import com.google.gson.JsonObject;
import com.nicenite.app.R;
import com.ry.nicenite.entity.UserBean;
import com.ry.nicenite.ui.base.viewmodel.ToolbarViewModel;
import com.ry.nicenite.ui.login.LoginActivity;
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
import unnamed.LanguageUtils;
import unnamed.RxUtils;
import unnamed.ToastUtils;

public class UserInfoViewModel extends ToolbarViewModel {
    public ToggleState toggleState;
    public UserBean userBean;
    public ObservableInt saveButtonVisibility = new ObservableInt();

    public UserInfoViewModel(@NonNull Application application) {
        super(application);

    }

    /**
     * 初始化界面
     */
    public void initView() {
        setRightTextVisible(View.VISIBLE);
        //初始化界面
        if (!UserSession.getInstance().isLogin()) {
            setRightText(getApplication().getString(R.string.skip));
            saveButtonVisibility.set(View.VISIBLE);
        } else {
            setRightText(getApplication().getString(R.string.save));
            saveButtonVisibility.set(View.GONE);
        }
        setTitleText(getApplication().getString(R.string.personal_info));
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // toggleState and userBean are null until onCreate runs.
        toggleState = new ToggleState();
        try {
            // If cloning throws, the exception is only printed and userBean stays null.
            userBean = (UserBean) UserSession.getInstance().getUserBean().clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //生日选择框的切换
    public BindingCommand toggleCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            // The value itself means nothing. Flipping it only fires the fragment's change
            // callback, which opens the date picker.
            toggleState.checked.set(!toggleState.checked.get());
        }
    });

    public BindingCommand saveCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            save();
        }
    });


    @Override
    public BindingCommand rightTextOnClick() {
        return new BindingCommand(new ActionCallback() {
            @Override
            public void call() {
                save();
            }
        });
    }

    private void save() {
        Map<String, String> params = new HashMap<>();
        params.put("nickName", userBean.getNickName());
        params.put("sex", userBean.getSex() + "");
        params.put("birthday", userBean.getBirthday());
        params.put("height", userBean.getHeight());
        params.put("weight", userBean.getWeight());
        params.put("type", LanguageUtils.getLanguages() + "");
        params.put("appVersionNum", "1.0.0");
        RetrofitClient.getInstance().create(ApiService.class).
                saveUserInfo(UserSession.getInstance().getToken(), params).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<JsonObject>>() {
            @Override
            public void accept(BaseResponse<JsonObject> response) {
                // On code 200 the edited copy replaces the session bean and the screen closes.
                if (response.getCode() == 200) {
                    dismissDialog();
                    UserSession.getInstance().setUserBean(userBean);

                    finish();
                } else if (response.getCode() == 500) {
                    // On code 500 only a logged-in user is logged out and sent to login. The
                    // progress dialog is left to the completion callback to dismiss.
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
                // Errors hide the progress dialog and only print the trace, so the user sees no
                // message.
                dismissDialog();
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
     * Takes the 0-based month that DatePickerDialog reports and builds a zero-padded yyyy-MM-dd
     * string, in the same form the fragment parses back. For example, (2001, 2, 5) gives
     * "2001-03-05". notifyChange then tells the bean's observers that it changed.
     */
    public void setBir(int year, int month, int day) {
        String sDay = day < 10 ? "0" + day : day + "";
        String sMonth = month + 1 < 10 ? "0" + (month + 1) : "" + (month + 1);
        userBean.setBirthday(year + "-" + sMonth + "-" + sDay);
        userBean.notifyChange();
    }

    /**
     * Wraps the single observable flag that the fragment listens to.
     */
    public class ToggleState {
        public ObservableBoolean checked = new ObservableBoolean(false);
    }
}
