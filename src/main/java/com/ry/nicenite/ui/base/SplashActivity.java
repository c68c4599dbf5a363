/*
 * Shows a splash screen under a transparent status bar, fades in the logo, app name and slogan,
 * then opens either the home screen or the login screen. The saved language and the stored token
 * are loaded first, and the end of the slogan fade, the last one to finish, decides where to go.
 */
package com.ry.nicenite.ui.base;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.nicenite.app.R;
import com.ry.nicenite.ui.home.activity.HomeActivity;
import com.ry.nicenite.ui.langue.LangueViewModel;
import com.ry.nicenite.ui.login.LoginActivity;
import com.ry.nicenite.utils.UserSession;

import unnamed.SpUtils;

public class SplashActivity extends AppCompatActivity {

    /**
     * Draws the layout behind the status bar. On API 21 and above this uses layout flags plus a
     * transparent bar colour; below that it uses the translucent-status flag, OR-ed in so existing
     * window flags are kept.
     */
    private void initStatus() {
        //5.0 以上 改变状态栏的颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            //全透明状态栏
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | localLayoutParams.flags;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);//使窗口背景为空
        initStatus();
        // The language chosen in LangueActivity applies from the start.
        LangueViewModel.applyLangue(getApplication());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        View logo = findViewById(R.id.iv_logo);
        View tvName = findViewById(R.id.tv_app_name);
        View tvSlogan = findViewById(R.id.tv_app_slogan);

        logo.animate().alpha(1f).setDuration(1000).start();
        tvName.animate().alpha(1f).setDuration(1000).start();
        // The slogan starts 500 ms later and runs 1000 ms, so it ends at about 1500 ms, after the
        // other two 1000 ms fades; that is why its animator carries the navigation listener.
        tvSlogan.animate().alpha(1f).setDuration(1000).setStartDelay(500).start();

        // Restores the saved token into the session now, so it is in place when isLogin is asked
        // at the end of the fade.
        UserSession.getInstance().setToken(SpUtils.getInstance().getString("token"));
        tvSlogan.animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (UserSession.getInstance().isLogin()){
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                }else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                }
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }
}
