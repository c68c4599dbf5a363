package com.ry.nicenite.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nicenite.app.R;

/**
 * A progress bar with a percentage and an optional tip. Reaching the maximum closes the dialog
 * and calls onSuccess once.
 */
public class DownloadProgressDialog extends Dialog {

    public interface ProgressListener {
        void onSuccess();

        void onFail();
    }

    private final ProgressBar mProgressBar;
    private final TextView mPercent;
    private final TextView mTip;
    private ProgressListener mListener;
    private int mMaxProgress = 100;
    private boolean mFinished;

    public DownloadProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download_progress);
        setCancelable(false);
        mProgressBar = findViewById(R.id.pb_download_progress);
        mPercent = findViewById(R.id.tv_download_percent);
        mTip = findViewById(R.id.tv_download_tip);
        mProgressBar.setMax(mMaxProgress);
    }

    public void setOnListener(ProgressListener listener) {
        mListener = listener;
    }

    public void setMaxProgress(int max) {
        mMaxProgress = max;
        mProgressBar.setMax(max);
    }

    public void setProgress(int progress) {
        int shown = Math.max(0, Math.min(progress, mMaxProgress));
        mProgressBar.setProgress(shown);
        mPercent.setText(mMaxProgress > 0 ? (int) (shown * 100L / mMaxProgress) + "%" : "");
        if (progress >= mMaxProgress) {
            if (!mFinished) {
                mFinished = true;
                if (isShowing()) {
                    dismiss();
                }
                if (mListener != null) {
                    mListener.onSuccess();
                }
            }
        } else {
            // A new transfer on the same dialog can succeed again.
            mFinished = false;
        }
    }

    public void setProgressTip(String tip) {
        mTip.setText(tip);
        mTip.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }
}
