/*
 * Shows progress against a maximum that can be changed. Each value is clamped before it reaches
 * the bar and the percentage text. The raw value decides when the done button appears. Back is
 * disabled, so the done button or the owner must close it.
 */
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
 * A progress bar with a percentage and an optional tip. Reaching the maximum shows a done button;
 * tapping it closes the dialog and calls onSuccess. The dialog stays up at the maximum until then
 * or until its owner dismisses it (AppUpdater.dismissProgress after a firmware transfer).
 */
public class DownloadProgressDialog extends Dialog {

    public interface ProgressListener {
        void onSuccess();

        void onFail();
    }

    private final ProgressBar mProgressBar;
    private final TextView mPercent;
    private final TextView mTip;
    private final View mDone;
    private ProgressListener mListener;
    /**
     * Defaults to 100, so setProgress works as a plain percentage if setMaxProgress is never
     * called.
     */
    private int mMaxProgress = 100;

    public DownloadProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download_progress);
        // Neither back nor an outside touch can close it.
        setCancelable(false);
        mProgressBar = findViewById(R.id.pb_download_progress);
        mPercent = findViewById(R.id.tv_download_percent);
        mTip = findViewById(R.id.tv_download_tip);
        mProgressBar.setMax(mMaxProgress);
        mDone = findViewById(R.id.btn_download_done);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling onSuccess, so the dialog is already closed when the
                // listener runs.
                dismiss();
                if (mListener != null) {
                    mListener.onSuccess();
                }
            }
        });
    }

    public void setOnListener(ProgressListener listener) {
        mListener = listener;
    }

    public void setMaxProgress(int max) {
        mMaxProgress = max;
        mProgressBar.setMax(max);
    }

    public void setProgress(int progress) {
        // Clamps into 0..max, so a negative or overshooting value never reaches the bar.
        int shown = Math.max(0, Math.min(progress, mMaxProgress));
        mProgressBar.setProgress(shown);
        // Multiplies as a long before dividing so a large maximum cannot overflow; e.g. shown 37
        // of max 250 gives 3700 / 250 = 14%. A maximum of 0 or less shows empty text instead of
        // dividing by zero.
        mPercent.setText(mMaxProgress > 0 ? (int) (shown * 100L / mMaxProgress) + "%" : "");
        // Uses the unclamped value, so anything at or past the maximum shows the done button; with
        // max 0, any progress of 0 or more shows it.
        mDone.setVisibility(progress >= mMaxProgress ? View.VISIBLE : View.GONE);
    }

    public void setProgressTip(String tip) {
        mTip.setText(tip);
        mTip.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }
}
