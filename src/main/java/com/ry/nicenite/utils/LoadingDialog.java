/*
 * A title-less dialog with one tip line, which can hold any text or the receiving or uploading
 * string. Outside touches do not close it, but back does.
 */
package com.ry.nicenite.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.nicenite.app.R;

/**
 * A spinner with a line of text, shown while snore data is received or uploaded.
 */
public class LoadingDialog extends Dialog {
    private final TextView mTip;

    public LoadingDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        mTip = findViewById(R.id.tv_loading_tip);
    }

    /**
     * Replaces whichever text was set last, including a string from setTextByReceiving.
     */
    public void setTip(String tip) {
        mTip.setText(tip);
    }

    /** Receiving text when true, uploading text when false. */
    public void setTextByReceiving(boolean receiving) {
        mTip.setText(receiving ? R.string.c_receiving_data : R.string.c_uploading_data);
    }
}
