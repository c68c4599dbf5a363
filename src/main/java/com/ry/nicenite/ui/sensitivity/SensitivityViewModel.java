/*
 * Drives the sensitivity screen's toolbar, setting its title and a visible save button. Pressing
 * save fires saveTrigger.saveEvent, which SensitivityFragment observes to send and store the
 * value, and then closes the screen. The view must call initData for the title and button to
 * appear.
 */
package com.ry.nicenite.ui.sensitivity;

import android.app.Application;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.view.View;

import com.nicenite.app.R;
import com.ry.nicenite.ui.base.viewmodel.ToolbarViewModel;

import unnamed.ActionCallback;
import unnamed.BindingCommand;
import unnamed.SingleLiveEvent;

public class SensitivityViewModel extends ToolbarViewModel {


    public SaveTrigger saveTrigger = new SaveTrigger();


    public SensitivityViewModel(@NonNull Application application) {
        super(application);

    }

    /**
     * The fragment observes only the inner saveEvent; the override here just passes through to the
     * parent observe.
     */
    public class SaveTrigger extends SingleLiveEvent {

        public SingleLiveEvent<Void> saveEvent = new SingleLiveEvent<>();

        @Override
        public void observe(LifecycleOwner owner, Observer observer) {
            super.observe(owner, observer);
        }
    }

    @Override
    public BindingCommand rightTextOnClick() {
        return new BindingCommand(new ActionCallback() {
            @Override
            public void call() {
                // The event is fired before finish(), so the fragment's observer runs the
                // send-and-store step as the screen closes.
                saveTrigger.saveEvent.call();
                finish();
            }
        });

    }

    public void initData() {
        setTitleText(getApplication().getString(R.string.sensitivity_setting));
        setRightText(getApplication().getString(R.string.save));
        setRightTextVisible(View.VISIBLE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
