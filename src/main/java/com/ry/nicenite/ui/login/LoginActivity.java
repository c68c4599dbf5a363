/*
 * Drives the login screen's views from its view model and runs the first-launch privacy consent
 * flow. initViewObservable subscribes to the view model's uiState, where two boolean flags switch
 * password masking and the login mode. A code event there starts a one-minute countdown that locks
 * the get-code button. Each onResume checks a stored first-launch flag; while it is set, a privacy
 * dialog appears, and its agree button leads to a second dialog asking for data-collection
 * consent. The countdown timer is a field shared by the event observer and onDestroy, which
 * cancels it.
 */
package com.ry.nicenite.ui.login;

import android.arch.lifecycle.Observer;
import android.databinding.Observable;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;

import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.entity.WebBean;
import com.ry.nicenite.ui.webview.WebViewActivity;
import com.ry.nicenite.utils.ClickUtils;
import com.ry.nicenite.utils.TipDialog;

import me.goldze.mvvmhabit.base.BaseActivity;

import unnamed.ActivityLoginBinding;
import unnamed.LanguageUtils;
import unnamed.SpUtils;
import unnamed.ToastUtils;

public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel> {


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public int initVariableId() {
        // data binding variable id of the view model
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {

        // Property callbacks run only when the flag's value changes after registration, so the
        // views follow each toggle made by togglePasswordCommand, not the initial state.
        viewModel.uiState.passwordVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // True shows plain text with the pressed eye icon; false masks the text again with
                // the normal icon.
                if (viewModel.uiState.passwordVisible.get()) {
                    binding.ivPasswordToggle.setImageResource(R.mipmap.show_psw_press);
                    binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.ivPasswordToggle.setImageResource(R.mipmap.show_psw);
                    binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        // Verification mode reuses the password field for the code: the hint and the mode label
        // text switch, and the get-code button is visible only while this flag is true.
        viewModel.uiState.verificationMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.uiState.verificationMode.get()) {
                    binding.etPassword.setHint(R.string.reminder_validat);
                    binding.tvLoginMode.setText(R.string.login_account);
                    binding.tvGetCode.setVisibility(View.VISIBLE);
                } else {
                    binding.etPassword.setHint(R.string.enter_pwd);
                    binding.tvLoginMode.setText(R.string.login_phone);
                    binding.tvGetCode.setVisibility(View.GONE);
                }
            }
        });

        // This fires only when the server answers the code request with 200, so a failed request
        // never starts the countdown. The button stays disabled until the countdown ends.
        viewModel.uiState.getCodeEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                countDownTimer.start();
                binding.tvGetCode.setEnabled(false);
                // The hint colour marks the locked button until onFinish restores white text.
                binding.tvGetCode.setTextColor(getResources().getColor(R.color.blue_hint));
            }
        });


    }


    /**
     * Runs 61 seconds with a tick each second, and each tick rewrites the button text. onFinish
     * restores the label, re-enables the button and sets white text. The single instance is
     * restarted by start() on each code event.
     */
    CountDownTimer countDownTimer = new CountDownTimer(61 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds become whole seconds by truncation, e.g. 45300 ms gives 45.
            int second = (int) millisUntilFinished / 1000;
            showTimer(second);
        }

        @Override
        public void onFinish() {
            binding.tvGetCode.setText(R.string.get_code);
            binding.tvGetCode.setEnabled(true);
            binding.tvGetCode.setTextColor(Color.WHITE);
        }

    };


    private void showTimer(int time) {
        binding.tvGetCode.setText(getResources().getString(R.string.refresh_code_second, time + ""));
    }


    @Override
    public void onBackPressed() {
        // Leaving takes two presses: a press that isFastDoubleClick does not report as a fast
        // repeat only shows the leave tip, and the base back handling runs only for one it does.
        if (!ClickUtils.isFastDoubleClick()) {
            ToastUtils.showLong(R.string.leave_tip);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer write to the binding after the activity
        // is destroyed.
        countDownTimer.cancel();
    }


    @Override
    public void onResume() {
        super.onResume();
        //是否已经弹过
        checkisFirstIn();
    }

    private void checkisFirstIn() {
        // Defaults to true when nothing is stored, so a fresh install shows the dialog. Because
        // this runs on every onResume, the dialog returns on each resume until the agree button
        // stores false.
        Boolean isfirst = SpUtils.getInstance().getBoolean("is_first_in", true);
        if (isfirst) {
            //第一次启动，弹窗
            final TipDialog tipDialog = new TipDialog(this);
            tipDialog.setTitle(getString(R.string.privacy));
            tipDialog.setCancelable(false);
            tipDialog.setContent(getString(R.string.location_service));//定位服务
            tipDialog.setBtnLeft(getString(R.string.agree));
            tipDialog.setBtnRight(getString(R.string.disagree));
            tipDialog.setTvLinkText(getString(R.string.check) + "<<" + getString(R.string.privacy) + ">>");
            tipDialog.setContent(getString(R.string.privacy_warn1));
            tipDialog.setContent2(getString(R.string.privacy_warn2));
            // Agreeing is the only path that clears the first-launch flag. It then opens a second
            // dialog whose two buttons store both data-consent flags as true or as false; neither
            // button closes the activity.
            tipDialog.setOnLeftClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭后就是同意了
                    SpUtils.getInstance().put("is_first_in", false);
                    Log.i("login", "onClick: 弹出帮我们改善");
                    TipDialog tipDialog = new TipDialog(LoginActivity.this);
                    tipDialog.setTitle(getString(R.string.help_us_improve_title));//help us improve
                    tipDialog.setContent(getString(R.string.help_us_improve_tip1));
                    tipDialog.setContent2(getString(R.string.help_us_improve_tip2));
                    tipDialog.setContent3(getString(R.string.help_us_improve_tip3));
                    tipDialog.setBtnLeft(getString(R.string.agree));
                    tipDialog.setBtnRight(getString(R.string.no_thanks));
                    tipDialog.setCancelable(false);
                    tipDialog.setOnLeftClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //同意
                            SpUtils.getInstance().put("is_allow_collect_data", true);
                            SpUtils.getInstance().put("is_allow_behavior_data", true);
                        }
                    });
                    tipDialog.setOnRightClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //不同意
                            SpUtils.getInstance().put("is_allow_collect_data", false);
                            SpUtils.getInstance().put("is_allow_behavior_data", false);
                        }
                    });
                    tipDialog.show();

                }
            });
            // Disagreeing closes the login screen without storing anything, so the privacy dialog
            // shows again the next time the screen resumes.
            tipDialog.setOnRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.this.finish();
                }
            });
            tipDialog.setLinkTextClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a bundled privacy page in WebViewActivity, picking the asset by
                    // language code. 5 selects the _ko file, 1 and 6 the _zh-Hans file, 4 the _de
                    // file and 3 the _ja file. Any other value keeps the _en default.
                    WebBean webBean = new WebBean();
                    webBean.setTitleName(getApplication().getString(R.string.privacy));
                    String url = "file:///android_asset/userProtocol_en.html";
                    int language = LanguageUtils.getLanguages();
                    switch (language) {
                        case 5:
                            url = "file:///android_asset/userProtocol_ko.html";
                            break;
                        case 6:
                        case 1:
                            url = "file:///android_asset/userProtocol_zh-Hans.html";
                            break;
                        case 4:
                            url = "file:///android_asset/userProtocol_de.html";
                            break;
                        case 3:
                            url = "file:///android_asset/userProtocol_ja.html";
                            break;
                    }
                    webBean.setUrl(url);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("webbean", webBean);
                    startActivity(WebViewActivity.class, bundle);
                }
            });
            tipDialog.show();
        }
    }

}
