/*
 * A two-button notice that also has a title, three content lines and a link line. All of these
 * text views pass through showText, which hides any view whose text is null or empty. Left, right
 * and link share one click handler that dismisses first, then picks a listener by which view was
 * clicked. Texts and listeners are set after construction. An unset listener only closes the
 * dialog.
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
 * A notice with up to three paragraphs, an optional link line and two buttons. The buttons and
 * the link close the dialog, then run their listeners.
 */
public class TipDialog extends Dialog {
    private final TextView mTitle;
    private final TextView mContent;
    private final TextView mContent2;
    private final TextView mContent3;
    private final TextView mLink;
    private final Button mBtnLeft;
    private final Button mBtnRight;
    private View.OnClickListener mOnLeftClick;
    private View.OnClickListener mOnRightClick;
    /**
     * Listeners are read at click time, so they can be set in any order after construction.
     */
    private View.OnClickListener mOnLinkClick;

    public TipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tip);
        mTitle = findViewById(R.id.tv_tip_title);
        mContent = findViewById(R.id.tv_tip_content);
        mContent2 = findViewById(R.id.tv_tip_content2);
        mContent3 = findViewById(R.id.tv_tip_content3);
        mLink = findViewById(R.id.tv_tip_link);
        mBtnLeft = findViewById(R.id.btn_tip_left);
        mBtnRight = findViewById(R.id.btn_tip_right);
        // The right button starts as Cancel until setBtnRight replaces it.
        mBtnRight.setText(R.string.Cancel);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Checks left, then right; any other view, here only the link, gets mOnLinkClick.
                View.OnClickListener listener = v == mBtnLeft ? mOnLeftClick
                        : v == mBtnRight ? mOnRightClick : mOnLinkClick;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        mBtnLeft.setOnClickListener(close);
        mBtnRight.setOnClickListener(close);
        mLink.setOnClickListener(close);
    }

    @Override
    public void setTitle(CharSequence title) {
        showText(mTitle, title);
    }

    public void setContent(String content) {
        showText(mContent, content);
    }

    public void setContent2(String content) {
        showText(mContent2, content);
    }

    public void setContent3(String content) {
        showText(mContent3, content);
    }

    public void setTvLinkText(String text) {
        showText(mLink, text);
    }

    /**
     * Buttons stay visible whatever their text, unlike the lines set through showText, so an empty
     * string leaves an empty button.
     */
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

    public void setLinkTextClick(View.OnClickListener listener) {
        mOnLinkClick = listener;
    }

    /**
     * E.g. setContent2(null) hides the second line instead of leaving a blank gap, and a later
     * non-empty text shows it again. Lines that are never set keep the visibility from the layout.
     */
    private static void showText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
