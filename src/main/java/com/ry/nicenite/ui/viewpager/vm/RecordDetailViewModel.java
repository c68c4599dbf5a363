/*
 * Toolbar screen view model that shows a fixed title once initView is called and closes the screen
 * when the toolbar's right-hand text is tapped.
 */
package com.ry.nicenite.ui.viewpager.vm;

import android.app.Application;
import android.support.annotation.NonNull;

import com.ry.nicenite.ui.base.viewmodel.ToolbarViewModel;

import unnamed.ActionCallback;
import unnamed.BindingCommand;

public class RecordDetailViewModel extends ToolbarViewModel {


    public RecordDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public void initView(){
        setTitleText("2019.03.01");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public BindingCommand rightTextOnClick() {
        // A new command is built on each call, and its action only finishes the screen.
        return new BindingCommand<>(new ActionCallback() {
            @Override
            public void call() {
                finish();
            }
        });
    }

}
