/*
 * Shows the about screen bound to AboutUsViewModel, wires two click handlers and observes version
 * results. A mode-switch view counts taps. Each tap reschedules a delayed message 123 on
 * MessageHandler, which resets the count once 1.5 seconds pass without a tap. Ten quick taps
 * followed by an eleventh toggle the stored Bluetooth mode and restart the app. The privacy text
 * opens WebViewActivity with a local HTML file picked by language, and each VersionBean the view
 * model posts is passed to AppUpdater.
 */
package com.ry.nicenite.ui.aboutus;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratec.bluetooth.ibridge.BluetoothIBridgeDevice;
import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.app.TApplication;
import com.ry.nicenite.entity.VersionBean;
import com.ry.nicenite.entity.WebBean;
import com.ry.nicenite.ui.webview.WebViewActivity;
import com.ry.nicenite.utils.AppUpdater;

import java.lang.ref.WeakReference;

import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.FragmentAboutUsBinding;
import unnamed.LanguageUtils;
import unnamed.SpUtils;
import unnamed.ToastUtils;

public class AboutUsFragment extends BaseFragment<FragmentAboutUsBinding, AboutUsViewModel> {
    private Handler handler;
    private int clickCount;

    // data-binding variable id that receives the view model
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_about_us;
    }

    @Override
    public void initData() {
        super.initData();
        //使用 ViewModel
        viewModel.initData();

        // The handler is a static nested class that reaches the fragment only through a
        // WeakReference, so queued delayed messages hold no strong reference to it.
        handler = new MessageHandler(new WeakReference<>(this));
        // tapping 10 times in a row toggles the Bluetooth mode and restarts the app
        binding.modeSwitchView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancels the pending reset so the 1.5 second window restarts from this tap.
                handler.removeMessages(123);
                if (clickCount == 10) {
                    // Disabled so further taps cannot repeat the switch while the app exits.
                    binding.modeSwitchView.setEnabled(false);
                    // Toggles between the two modes, saving the new one under "tooth_mode" and
                    // updating TApplication.toothMode in memory. Any other mode value is left as
                    // is, but the app still restarts.
                    if (TApplication.toothMode == BluetoothIBridgeDevice.DEVICE_TYPE_BLE) {
                        SpUtils.getInstance().put("tooth_mode", BluetoothIBridgeDevice.DEVICE_TYPE_CLASSIC);
                        TApplication.toothMode = BluetoothIBridgeDevice.DEVICE_TYPE_CLASSIC;
                        ToastUtils.showLong("已切换到蓝牙经典模式");
                    } else if (TApplication.toothMode == BluetoothIBridgeDevice.DEVICE_TYPE_CLASSIC) {
                        SpUtils.getInstance().put("tooth_mode", BluetoothIBridgeDevice.DEVICE_TYPE_BLE);
                        ToastUtils.showLong("已切换到蓝牙BLE模式");
                        TApplication.toothMode = BluetoothIBridgeDevice.DEVICE_TYPE_BLE;
                    }
                    Application application = BaseApplication.getInstance();

                    // The launch intent is wrapped in a one-shot PendingIntent and scheduled with
                    // AlarmManager for one second from now. AppExit then closes the app, so the
                    // alarm relaunches it with the new mode.
                    Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
                    PendingIntent restartIntent = PendingIntent.getActivity(application, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                    AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
                    AppManager.getAppManager().AppExit();

                } else {
                    clickCount++;
                    // For example, after three taps clickCount is 3; if no tap follows within 1500
                    // ms, message 123 resets it to 0.
                    handler.sendEmptyMessageDelayed(123, 1500);
                }
            }
        });
        binding.privacyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        binding.privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebBean webBean = new WebBean();
                webBean.setTitleName(getString(R.string.privacy));
                // Codes 1 and 6 both select the zh-Hans file, 3 the ja file, 4 de and 5 ko; any
                // other code falls back to the English file.
                String url="file:///android_asset/userProtocol_zh-Hans.html";
                switch (LanguageUtils.getLanguages()){
                    case 1:
                        url="file:///android_asset/userProtocol_zh-Hans.html";
                        break;
                    case 3:
                        url="file:///android_asset/userProtocol_ja.html";
                        break;
                    case 4:
                        url="file:///android_asset/userProtocol_de.html";
                        break;
                    case 5:
                        url="file:///android_asset/userProtocol_ko.html";
                        break;
                    case 6:
                        url="file:///android_asset/userProtocol_zh-Hans.html";
                        break;
                    default:
                        url="file:///android_asset/userProtocol_en.html";
                        break;
                }
                webBean.setUrl(url);
                Bundle bundle=new Bundle();
                // The bean travels to WebViewActivity in the extras bundle under the key
                // "webbean".
                bundle.putParcelable("webbean",webBean);
                startActivity(WebViewActivity.class,bundle);
            }
        });
    }

    //注册ViewModel与View的契约UI回调事件
    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.versionHolder.versionData.observe(this, new Observer<VersionBean>() {
            @Override
            public void onChanged(@Nullable VersionBean versionBean) {
                // Each posted VersionBean is handed to AppUpdater together with the hosting
                // activity.
                AppUpdater.updateApp((AppCompatActivity) getActivity(), versionBean, true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending reset message so it is not delivered after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    // resets the tap counter once taps stop for a while
    private void handlerMsg(Message msg) {
        clickCount = 0;
        // Also removes any other 123 message still queued.
        handler.removeMessages(123);
    }

    /**
     * Acts only on message 123 and ignores every other what value.
     */
    private static final class MessageHandler extends Handler {
        WeakReference<AboutUsFragment> fragmentRef;

        public MessageHandler(WeakReference<AboutUsFragment> fragment) {
            this.fragmentRef = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 123) {
                fragmentRef.get().handlerMsg(msg);
            }
        }
    }
}
