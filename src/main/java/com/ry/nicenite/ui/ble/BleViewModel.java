/*
 * Toolbar-based view model for the Bluetooth screen that turns a bound refresh action into a
 * refresh event for the view to observe.
 */
package com.ry.nicenite.ui.ble;

import android.app.Application;
import android.support.annotation.NonNull;

import com.ry.nicenite.ui.base.viewmodel.ToolbarViewModel;

import unnamed.ActionCallback;
import unnamed.BindingCommand;
import unnamed.SingleLiveEvent;

public class BleViewModel extends ToolbarViewModel {

    public BleEvents events = new BleEvents();
    /**
     * Bound from the layout; each call fires refreshEvent once, carrying no data.
     */
    public BindingCommand refreshCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            events.refreshEvent.call();
        }
    });

    public class BleEvents {
        public SingleLiveEvent<Void> refreshEvent = new SingleLiveEvent<>();
    }

    public BleViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
