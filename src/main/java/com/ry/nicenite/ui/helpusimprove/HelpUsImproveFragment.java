/*
 * Shows two data-sharing switches. Their states are read from and written to SpUtils under
 * "is_allow_collect_data" and "is_allow_behavior_data", and both default to off. It also observes
 * the view model's version event and passes each emitted VersionBean to AppUpdater. A static
 * MessageHandler reaches the fragment through a weak reference and forwards message 123 to
 * handlerMsg, which resets a click counter. All pending messages are removed in onDestroy.
 */
package com.ry.nicenite.ui.helpusimprove;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.entity.VersionBean;
import com.ry.nicenite.utils.AppUpdater;

import java.lang.ref.WeakReference;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.HelpUsImproveBinding;
import unnamed.SpUtils;

public class HelpUsImproveFragment extends BaseFragment<HelpUsImproveBinding, HelpUsImproveViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_help_us_improve;
    }


    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    /**
     * Set back to zero whenever message 123 is handled.
     */
    private int clickCount;
    private Handler handler;

    /**
     * Besides clearing the counter, this removes any other queued 123 messages, so a burst of them
     * produces a single reset.
     */
    private void handlerMsg(Message msg) {
        switch (msg.what) {
            case 123:

                clickCount = 0;
                handler.removeMessages(123);
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initData();

        // Created in initData; onDestroy dereferences this field, so initData must have run first.
        handler = new MessageHandler(new WeakReference<>(this));

        // Both switches are set from stored values before their listeners are attached. Restoring
        // the state therefore does not write the same values back.
        if (!SpUtils.getInstance().getBoolean("is_allow_collect_data", false)){
            Log.i("124", "initData: is_allow_collect_data = false");
            binding.collectDataSwitch.setChecked(false);
        }else {
            Log.i("124", "initData: is_allow_collect_data = true");
            binding.collectDataSwitch.setChecked(true);
        }
        if (!SpUtils.getInstance().getBoolean("is_allow_behavior_data", false)){
            Log.i("124", "initData: is_allow_behavior_data = false");
            binding.behaviorDataSwitch.setChecked(false);
        }else {
            Log.i("124", "initData: is_allow_behavior_data = true");
            binding.behaviorDataSwitch.setChecked(true);
        }

        // Each toggle is saved as soon as it changes, with no confirmation step.
        binding.collectDataSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.getInstance().put("is_allow_collect_data",isChecked);
                Log.i("124", "initData: click is_allow_collect_data = " + isChecked);
            }
        });
        binding.behaviorDataSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("124", "initData: click is_allow_behavior_data = true" + isChecked );
                SpUtils.getInstance().put("is_allow_behavior_data",isChecked);
            }
        });

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //观察版本号
        viewModel.events.versionLiveData.observe(this, new Observer<VersionBean>() {
            @Override
            public void onChanged(@Nullable VersionBean versionBean) {
                // The cast requires the host activity to be an AppCompatActivity.
                AppUpdater.updateApp((AppCompatActivity) getActivity(), versionBean, true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every callback and message stops a pending 123 from reaching the fragment after
        // it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Declared static so the handler holds no implicit reference to the fragment; only the weak
     * reference links them.
     */
    private static final class MessageHandler extends Handler {

        WeakReference<HelpUsImproveFragment> fragmentRef;

        public MessageHandler(WeakReference<HelpUsImproveFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only message 123 is forwarded; other codes fall through the switch and are
                // ignored.
                case 123:
                    fragmentRef.get().handlerMsg(msg);
                    break;
            }
        }
    }
}
