/*
 * Holds the state that layout_toolbar binds to: text fields and visibility ints that screens
 * change through the setters, plus commands for the clicks. The left icon and text close the
 * screen through the inherited finish(). The right-hand commands do nothing until a screen's
 * subclass overrides them.
 */
package com.ry.nicenite.ui.base.viewmodel;

import android.app.Application;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.view.View;

import me.goldze.mvvmhabit.base.BaseViewModel;

import unnamed.ActionCallback;
import unnamed.BindingCommand;

/**
 * View model of the screens with the shared toolbar (layout_toolbar): a title, a back icon and
 * text on the left, and a text and an icon on the right. The right-hand items are hidden until a
 * screen shows them.
 */
public class ToolbarViewModel extends BaseViewModel {
    public ObservableField<String> titleText = new ObservableField<>("");
    public ObservableField<String> rightText = new ObservableField<>("");
    /**
     * Visibilities hold View.VISIBLE, View.INVISIBLE or View.GONE. The right-hand items start GONE
     * and the left ones start VISIBLE.
     */
    public ObservableInt rightTextVisibleObservable = new ObservableInt(View.GONE);
    /**
     * There is no setter for the right icon, so a screen that shows it sets
     * rightIconVisibleObservable directly.
     */
    public ObservableInt rightIconVisibleObservable = new ObservableInt(View.GONE);
    public ObservableInt leftIconVisibleObservable = new ObservableInt(View.VISIBLE);
    public ObservableInt leftTextVisibleObservable = new ObservableInt(View.VISIBLE);

    /**
     * The back icon and the left text close the screen.
     */
    public BindingCommand leftIconCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            finish();
        }
    });

    public ToolbarViewModel(@NonNull Application application) {
        super(application);
    }

    public void setTitleText(String text) {
        titleText.set(text);
    }

    public void setRightText(String text) {
        rightText.set(text);
    }

    public void setRightTextVisible(int visibility) {
        rightTextVisibleObservable.set(visibility);
    }

    public void setLeftTextVisible(int visibility) {
        leftTextVisibleObservable.set(visibility);
    }

    public void setLeftIconVisible(int visibility) {
        leftIconVisibleObservable.set(visibility);
    }

    /**
     * Run when the right text is clicked; does nothing unless a screen overrides it.
     */
    public BindingCommand rightTextOnClick() {
        // A new command is built on each call, so the binding gets whatever an overriding subclass
        // returns.
        return new BindingCommand(new ActionCallback() {
            @Override
            public void call() {
            }
        });
    }

    /**
     * Run when the right icon is clicked; does nothing unless a screen overrides it.
     */
    public BindingCommand rightIconOnClick() {
        return new BindingCommand(new ActionCallback() {
            @Override
            public void call() {
            }
        });
    }
}
