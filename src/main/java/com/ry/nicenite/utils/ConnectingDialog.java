/*
 * A title-less dialog whose single text view switches between the searching and connecting
 * strings. showSearching can be called again to change the text while the dialog stays on screen.
 */
package com.ry.nicenite.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.nicenite.app.R;

/**
 * Shown while the app looks for the pillow and while it connects to it. Back closes it.
 */
public class ConnectingDialog extends Dialog {
    private final TextView mText;

    public ConnectingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_connecting);
        // Touches outside do not close it, but it stays cancelable with the back key.
        setCanceledOnTouchOutside(false);
        mText = findViewById(R.id.tv_connecting_text);
    }

    /** Shows the dialog with the "searching" text, or with the "connecting" text if false. */
    public void showSearching(boolean searching) {
        mText.setText(searching ? R.string.c_searching_device : R.string.c_connecting_device);
        // The isShowing check lets a later call only swap the text, without a second show.
        if (!isShowing()) {
            show();
        }
    }
}
