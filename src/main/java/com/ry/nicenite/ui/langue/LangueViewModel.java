/*
 * Holds the language choice as an index, persists it under "langue", applies it to app resources
 * and then opens home or login depending on the session. initView must run first to load the
 * stored index and set up the toolbar. The radio commands only change langueIndex; nothing is
 * stored until save runs.
 */
package com.ry.nicenite.ui.langue;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.view.View;

import com.nicenite.app.R;
import com.ry.nicenite.ui.base.viewmodel.ToolbarViewModel;
import com.ry.nicenite.ui.home.activity.HomeActivity;
import com.ry.nicenite.ui.login.LoginActivity;
import com.ry.nicenite.utils.UserSession;

import java.util.Locale;

import unnamed.ActionCallback;
import unnamed.BindingCommand;
import unnamed.SpUtils;

public class LangueViewModel extends ToolbarViewModel {

    public ObservableInt hintVisibility = new ObservableInt();
    /**
     * Stays 0 until initView loads the stored value, which is -1 if none exists. save writes
     * whatever it holds, and a saved -1 keeps the system language.
     */
    public int langueIndex;
    public BindingCommand langueOneCommand = new BindingCommand<>(new ActionCallback() {
        @Override
        public void call() {
            langueIndex = 1;
        }
    });
    public BindingCommand langueZeroCommand = new BindingCommand<>(new ActionCallback() {
        @Override
        public void call() {
            langueIndex = 0;
        }
    });
    public BindingCommand saveCommand = new BindingCommand<>(new ActionCallback() {
        @Override
        public void call() {
            save();
        }
    });
    public LangueViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The index is stored before applyLangue because applyLangue reads the stored preference, not
     * this field. The next screen is started after the locale changes so it uses the new locale.
     */
    private void save() {
        SpUtils.getInstance().put("langue",langueIndex);
        applyLangue(getApplication());
        if(UserSession.getInstance().isLogin()){
            startActivity(HomeActivity.class);
        }else{
            startActivity(LoginActivity.class);
        }
        finish();
    }

    /**
     * Applies the language stored in SP "langue" (0 简体中文, 1 English) to the app's resources, so
     * the screens opened afterwards and LanguageUtils.getLanguages() follow it; -1 (never chosen)
     * keeps the system language.
     */
    public static void applyLangue(Context context) {
        int index = SpUtils.getInstance().getInt("langue", -1);
        if (index == -1) {
            return;
        }
        Resources resources = context.getResources();
        // Works on a copy, so the live configuration changes only through updateConfiguration.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(index == 0 ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public void initView(){
        langueIndex = SpUtils.getInstance().getInt("langue",-1);
        setTitleText(getApplication().getString(R.string.language_select));
        // On first run there is no back navigation and no toolbar save; the hint is shown and
        // saveCommand is the way forward.
        if(langueIndex == -1){
            setLeftTextVisible(View.GONE);
            setLeftIconVisible(View.GONE);
            hintVisibility.set(View.VISIBLE);
        }else{
            setRightText(getApplication().getString(R.string.save));
            setRightTextVisible(View.VISIBLE);
            hintVisibility.set(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public BindingCommand rightTextOnClick() {
        return new BindingCommand<>(new ActionCallback() {
            @Override
            public void call() {
                save();
            }
        });
    }
}
