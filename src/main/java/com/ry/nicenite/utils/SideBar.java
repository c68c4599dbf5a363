/*
 * Vertical A to Z plus # index bar for jumping through a list. The view's height is split evenly
 * across LETTERS. dispatchTouchEvent maps the touch y to a letter row, reports each newly entered
 * letter to the listener, shows it on an optional overlay TextView and records it in lastIndex.
 * onDraw highlights the letter held in lastIndex, and lifting the finger clears the highlight and
 * hides the overlay.
 */
package com.ry.nicenite.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.nicenite.app.R;

public class SideBar extends View {
    public static String[] LETTERS = {"A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private TextView overlayView;

    private Paint letterPaint = new Paint();

    private OnTouchingLetterChangedListener touchingLetterListener;

    /**
     * A value of -1 means no letter is selected, so onDraw highlights nothing.
     */
    private int lastIndex = -1;

    /**
     * Kept so that onDraw can resolve the highlight color resource.
     */
    private Context context;

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.touchingLetterListener = onTouchingLetterChangedListener;
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SideBar(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        final float y = event.getY();
        final int oldIndex = lastIndex;
        final OnTouchingLetterChangedListener listener = touchingLetterListener;
        // Example: with a height of 810 px and y = 400, 400 / 810 * 27 is 13.3, which truncates to
        // 13, the letter N. A touch below the bottom gives 27 or more and fails the range check.
        final int index = (int) (y / getHeight() * LETTERS.length);

        // Every action other than ACTION_UP, including DOWN, MOVE and CANCEL, takes the default
        // branch.
        switch (action) {
            case MotionEvent.ACTION_UP:
                setBackgroundResource(R.color.colorPrimary);
                lastIndex = -1;
                invalidate();
                if (overlayView != null) {
                    overlayView.setVisibility(INVISIBLE);
                }
                break;

            default:
                setBackgroundResource(R.color.colorPrimary);
                // The listener and overlay fire only when the finger crosses into a different row,
                // not on every move event.
                if (oldIndex != index) {
                    if (index >= 0 && index < LETTERS.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(LETTERS[index]);
                        }

                        if (overlayView != null) {
                            overlayView.setText(LETTERS[index]);
                            overlayView.setVisibility(VISIBLE);
                        }

                        lastIndex = index;
                        invalidate();
                    }
                }

                break;
        }

        // Returning true consumes every event of the gesture here, before onTouchEvent would see
        // it.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division can leave a few unused pixels below the last letter.
        int singleHeight = height / LETTERS.length;

        for (int i = 0; i < LETTERS.length; i++) {
            letterPaint.setColor(Color.GRAY);
            letterPaint.setTypeface(Typeface.DEFAULT_BOLD);
            letterPaint.setAntiAlias(true);
            letterPaint.setTextSize(DensityUtil.dp2px(getContext(),15));

            if(i == lastIndex){
                letterPaint.setColor(context.getResources().getColor(R.color.blue_hint));
                letterPaint.setFakeBoldText(true);
            }

            float xPos = width / 2 - letterPaint.measureText(LETTERS[i]) / 2;
            // Each letter's baseline is the bottom edge of its row.
            float yPos = singleHeight * i + singleHeight ;
            canvas.drawText(LETTERS[i], xPos, yPos, letterPaint);

            // reset clears the highlight color and fake bold. That is why color, typeface,
            // anti-aliasing and size are all set again at the top of each pass.
            letterPaint.reset();
        }

    }

    /**
     * Optional. Without an overlay, only the listener and the highlight react to touches.
     */
    public void setTextView(TextView textView) {
        this.overlayView = textView;
    }
}
