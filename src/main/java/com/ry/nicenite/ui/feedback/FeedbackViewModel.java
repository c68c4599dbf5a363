/*
 * Takes a feedback type and text from the bound view and rejects empty text. It then posts both,
 * with the session token, to the feedback endpoint. The request passes through the lifecycle,
 * scheduler and exception transformers and shows a loading dialog once subscribed. A 200 reply
 * closes the screen. A 500 reply ends a logged-in session and opens the login screen. Any other
 * code shows the server's message.
 */
package com.ry.nicenite.ui.feedback;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.nicenite.app.R;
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
import unnamed.RxUtils;
import unnamed.ToastUtils;

public class FeedbackViewModel extends ToolbarViewModel {

    /**
     * The default of 1 matches the first dropdown label, so submitting without touching the
     * spinner sends type 1.
     */
    public int feedbackType = 1;
    /**
     * Read by submitCommand. Both null and "" fail the TextUtils.isEmpty check, which shows a
     * reminder toast and sends nothing.
     */
    public String content;

    public BindingCommand submitCommand = new BindingCommand<>(new ActionCallback() {
        @Override
        public void call() {
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showLong(R.string.reminder_feedback);
                return;
            }
            feedBack(feedbackType, content);
        }
    });


    public FeedbackViewModel(@NonNull Application application) {
        super(application);
    }


    public void feedBack(int type, String content) {
        Map<String, String> params = new HashMap<>();
        // The type is sent as its decimal string, for example 3 becomes "3".
        params.put("type", type + "");
        params.put("content", content);

        RetrofitClient.getInstance().create(ApiService.class).feedBack(UserSession.getInstance().getToken(), params)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The dialog opens here. The error consumer and the completion action
                        // close it, and so does the 200 branch.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<JsonObject>>() {
                    @Override
                    public void accept(BaseResponse<JsonObject> jsonObjectBaseResponse) {
                        if (jsonObjectBaseResponse.getCode() == 200) {
                            // Dismissed before finish so the dialog is gone by the time the screen
                            // closes. Completion would dismiss it again afterwards.
                            dismissDialog();
                            ToastUtils.showLong(R.string.success_commit);
                            finish();
                        } else if (jsonObjectBaseResponse.getCode() == 500) {
                            // A 500 reply is treated as an ended session. If no user is logged in,
                            // nothing visible happens and the completion action closes the dialog.
                            if (UserSession.getInstance().isLogin()) {
                                UserSession.getInstance().logout();
                                startActivity(LoginActivity.class);
                                finish();
                            }
                        } else {
                            // Any code other than 200 or 500 only shows the server's message; the
                            // screen stays open.
                            ToastUtils.showShort(jsonObjectBaseResponse.getMessage());
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        // Errors close the dialog and print the trace without a toast, so the user
                        // stays on an unchanged screen.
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
     * Called from the fragment's initData so the toolbar title is set before the view is used.
     */
    public void initView() {
        //更改标题名称
        setTitleText(getApplication().getString(R.string.problem_feedback));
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
