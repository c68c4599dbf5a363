/*
 * Keeps the selection as mCurrentItem plus a pixel offset, mOffset. onDraw lays out the items from
 * both, and touch handling changes them. A drag feeds each move into dragBy, which steps
 * mCurrentItem whenever the offset passes half a row. A tap jumps by the number of rows between
 * the touch and the center. Lifting or cancelling calls settle, which snaps the offset to zero and
 * notifies only if the index differs from the one at touch-down.
 */
package com.ry.nicenite.utils.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * A vertical picker: the current item in the middle between two lines, two items above and
 * below. Dragging moves through the items, tapping an item above or below selects it; either
 * way onItemSelected is called when the finger lifts on another item.
 */
public class WheelView extends View {
    /**
     * The number of rows that fit in the measured height; with 40 dp rows this asks for 200 dp of
     * height.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The height of one row in pixels. It sets the row spacing, the band between the two lines and
     * the drag step.
     */
    private final float mItemHeight;
    /**
     * A finger must move more than this before the gesture counts as a drag rather than a tap.
     */
    private final int mTouchSlop;

    private WheelAdapter<?> mAdapter;
    private OnItemSelectedListener mListener;
    /**
     * Kept in 0..count-1 by clamp and by the bounds in dragBy. With no items, clamp gives 0.
     */
    private int mCurrentItem;
    /** How far the items are dragged down from their resting place, in pixels. */
    private float mOffset;
    private float mDownY;
    private float mLastY;
    /**
     * The index at touch-down, which settle compares against to decide whether the listener fires.
     */
    private int mItemAtDown;
    private boolean mDragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(0xFFAAAAAA);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterTextPaint.setColor(0xFF333333);
        mCenterTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        mLinePaint.setColor(0xFFDDDDDD);
        mLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        mItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        mAdapter = adapter;
        // Keeps the old index if the new adapter still has it, otherwise moves to the last item.
        // Like setCurrentItem, it does not notify.
        mCurrentItem = clamp(mCurrentItem);
        mOffset = 0;
        invalidate();
    }

    /** Moves to the item without calling the listener. */
    public void setCurrentItem(int index) {
        mCurrentItem = clamp(index);
        mOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(count() - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for two row heights of width and five of height, plus padding. resolveSize lets an
        // exact or at-most size from the parent override these.
        int width = (int) (mItemHeight * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mItemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerX = (left + right) / 2f;
        // The center between the paddings; the two lines sit half a row above and below it.
        float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        canvas.drawLine(left, centerY - mItemHeight / 2, right, centerY - mItemHeight / 2, mLinePaint);
        canvas.drawLine(left, centerY + mItemHeight / 2, right, centerY + mItemHeight / 2, mLinePaint);
        int count = count();
        // half is 3, one more than the two rows shown on each side, so an item sliding in from the
        // edge during a drag is drawn before it arrives.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            // E.g. with 40 px rows and mOffset 10, the item just above the current one sits 30 px
            // above the center.
            float y = centerY + i * mItemHeight + mOffset;
            // Only the item within half a row of the center gets the larger paint. Since dragBy
            // keeps mOffset under half a row, that item is mCurrentItem.
            Paint paint = Math.abs(y - centerY) < mItemHeight / 2 ? mCenterTextPaint : mTextPaint;
            // Subtracting the mean of ascent and descent centers the glyphs vertically on y,
            // rather than resting them on it.
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(mAdapter.getItem(index)), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, the view ignores touches so the parent receives them.
        if (count() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mLastY = mDownY;
                mItemAtDown = mCurrentItem;
                mDragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the slop is crossed, dragging stays on until settle. mLastY still holds the
                // down point, so the first dragBy receives the whole distance and the slop
                // movement is not lost.
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    dragBy(event.getY() - mLastY);
                    mLastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    // A tap is reported as a click, then selects by distance from the center; e.g.
                    // with 40 px rows, a tap 85 px below the center gives round(2.125) = 2, which
                    // moves two items down, clamped to the list.
                    performClick();
                    float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
                    mCurrentItem = clamp(mCurrentItem + Math.round((event.getY() - centerY) / mItemHeight));
                }
                // Runs after both a drag and a tap, so both paths notify through the same check.
                settle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps whatever index the drag reached and still notifies if
                // it changed.
                settle();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void dragBy(float dy) {
        mOffset += dy;
        int last = count() - 1;
        // Pulling down past half a row moves to the previous item and shifts the offset by one
        // row; e.g. offset 25 with 40 px rows becomes the previous item with offset -15.
        while (mOffset >= mItemHeight / 2 && mCurrentItem > 0) {
            mCurrentItem--;
            mOffset -= mItemHeight;
        }
        while (mOffset <= -mItemHeight / 2 && mCurrentItem < last) {
            mCurrentItem++;
            mOffset += mItemHeight;
        }
        // At the first or last item the wheel cannot be pulled past the end, so the offset is
        // dropped.
        if ((mCurrentItem == 0 && mOffset > 0) || (mCurrentItem == last && mOffset < 0)) {
            mOffset = 0;
        }
        invalidate();
    }

    private void settle() {
        mOffset = 0;
        mDragging = false;
        invalidate();
        // Tapping the current row, or dragging back to the starting item, ends without a call.
        if (mCurrentItem != mItemAtDown && mListener != null) {
            mListener.onItemSelected(mCurrentItem);
        }
    }
}
