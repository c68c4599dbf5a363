/*
 * Builds a title-less dialog from R.layout.dialog_confirm and sends both buttons through one
 * shared click handler. The handler dismisses first, then picks the left or right listener by
 * checking which view was clicked. Callers set texts and listeners after construction. A listener
 * left null makes its button only close the dialog.
 */
package com.ry.nicenite.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.nicenite.app.R;

/**
 * A question with two buttons (left: confirm, right: cancel). Either button closes the dialog,
 * then runs its listener.
 */
public class ConfirmDialog extends Dialog {
    private final TextView mTitle;
    private final TextView mContent;
    private final Button mBtnLeft;
    private final Button mBtnRight;
    /**
     * Both listeners are read when a click happens, not when the handler is built, so they can be
     * set or replaced at any time before the tap.
     */
    private View.OnClickListener mOnLeftClick;
    private View.OnClickListener mOnRightClick;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        mTitle = findViewById(R.id.tv_confirm_title);
        mContent = findViewById(R.id.tv_confirm_content);
        mBtnLeft = findViewById(R.id.btn_confirm_left);
        mBtnRight = findViewById(R.id.btn_confirm_right);
        // The right button starts with the Cancel string until setBtnRight replaces it.
        mBtnRight.setText(R.string.Cancel);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Compares by identity against mBtnLeft, so any other clicked view, here only the
                // right button, gets mOnRightClick.
                View.OnClickListener listener = v == mBtnLeft ? mOnLeftClick : mOnRightClick;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        mBtnLeft.setOnClickListener(close);
        mBtnRight.setOnClickListener(close);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
        // A null or empty title hides the view so it takes no space; e.g. setTitle("") collapses
        // the header, and a later non-empty title shows it again.
        mTitle.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    public void setBtnLeft(String text) {
        mBtnLeft.setText(text);
    }

    public void setBtnRight(String text) {
        mBtnRight.setText(text);
    }

    public void setOnLeftClick(View.OnClickListener listener) {
        mOnLeftClick = listener;
    }

    public void setOnRightClick(View.OnClickListener listener) {
        mOnRightClick = listener;
    }
}
