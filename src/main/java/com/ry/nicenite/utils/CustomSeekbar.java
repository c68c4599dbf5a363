/*
 * Draws a horizontal step picker: a row of labelled dots on a line two thirds of the way down the
 * view, with a larger thumb dot on the selected step. Steps before the thumb are drawn as ticks
 * joined by a colored segment. initData supplies the labels, and onMeasure fixes the height and
 * derives the spacing gap from the width and label count. onDraw places every dot, label and the
 * thumb from that gap, dragging moves the thumb through responseTouch, and lifting the finger
 * reports the final step index to the OnTouchResponseListener.
 */
package com.ry.nicenite.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.nicenite.app.R;

import java.util.ArrayList;

public class CustomSeekbar extends View{

    private int downX = 0;
    private int downY = 0;
    private int moveX = 0;
    private int moveY = 0;

    private int gap = 0;
    private Paint linePaint ;
    private Paint textPaint;
    private Paint thumbPaint;

    private int progress = 2;//初始进度
    private int thumbRadius = 38;
    private int textSize;
    private int textOffset = 60;

    private Bitmap bigDotBitmap ;
    private Bitmap smallDotBitmap ;
    private Bitmap tickBitmap;

    private int viewWidth;
    private int viewHeight;

    private ArrayList<String> labels;
    /**
     * These are color resource ids, resolved with getColor in onDraw. Index 0 colors the segments
     * before the thumb, and index 1 colors the base line.
     */
    private int[] dotColors = {R.color.purple_741, R.color.colorPrimary};


    public interface OnTouchResponseListener{
        public void onTouchResponse(int position);
    }
    private OnTouchResponseListener responseListener;

    public CustomSeekbar(Context context) {
        this(context, null);
    }

    public CustomSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This overrides the field initializer, so every new bar starts with the thumb on the
        // first step.
        progress = 0;
        bigDotBitmap = getDotBitmap(DensityUtil.dp2px(getContext(), 20), DensityUtil.dp2px(getContext(), 20), getContext().getResources().getColor(R.color.purple_741));
        smallDotBitmap = getDotBitmap(DensityUtil.dp2px(getContext(), 12), DensityUtil.dp2px(getContext(), 12), getContext().getResources().getColor( R.color.colorPrimary));
        tickBitmap  = getDotBitmap(DensityUtil.dp2px(getContext(), 12), DensityUtil.dp2px(getContext(), 12), getContext().getResources().getColor(R.color.purple_741));
        // thumbRadius and textOffset are recomputed from the big dot's pixel size, replacing the
        // field defaults. Labels are drawn textOffset pixels above the track, which is 22 px above
        // the thumb's top edge.
        thumbRadius = bigDotBitmap.getHeight()/2;
        textOffset = thumbRadius + 22;

        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());

        linePaint = new Paint(Paint.DITHER_FLAG);
        linePaint.setAntiAlias(true);
        //必须显式设置setStrokeWidth
        linePaint.setStrokeWidth(DensityUtil.dp2px(getContext(), 3));

        textPaint = new Paint(Paint.DITHER_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xffb5b5b4);

        thumbPaint = new Paint(Paint.DITHER_FLAG);
        thumbPaint.setAntiAlias(true);

    }

    /**
     * Paints a filled circle of the given color in the centre of a transparent bitmap. The radius
     * is half the smaller side, so the square sizes used here give round dots that fill the
     * bitmap.
     */
    private Bitmap getDotBitmap(int dotWidth, int dotHeight, int color){
        Bitmap bitmap = Bitmap.createBitmap(dotWidth, dotHeight, Bitmap.Config.ARGB_8888);
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(dotWidth/2, +dotHeight/2, Math.min(dotWidth/2, dotHeight/2), mPaint);
        return bitmap;
    }

    /**
     * initData must be called before the first measure pass, because labels.size() is read here.
     * The gap formula divides by labels.size() - 1, so at least two labels are expected.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        viewWidth = width;
        // The height is fixed at 62 dp whatever the height spec asks for, and only the spec's
        // width is used.
        viewHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 62,
                getResources().getDisplayMetrics());
        setMeasuredDimension(viewWidth, viewHeight);

        // From here on viewWidth is the drawing width, a little less than the measured width, and
        // both onDraw and responseTouch position against it. Example: where 20 dp is 60 px,
        // thumbRadius is 30 and a 1080 px width becomes 1065.
        viewWidth -= thumbRadius/2;
        // gap is the space left between adjacent dots after taking out every small dot's width and
        // half the big dot's. Continuing the example with 36 px small dots and three labels: (1065
        // - 108 - 30) / 2 = 463.
        gap = (viewWidth - labels.size() * smallDotBitmap.getWidth()-  bigDotBitmap.getWidth()/2)/ (labels.size() - 1);

    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //背景
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAlpha(00);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), linePaint);
        // linePaint is reused for the lines and bitmaps below. Its alpha must be set back to
        // opaque after the transparent background, or everything drawn with it would be invisible.
        linePaint.setAlpha(0xff);
        //画线
        linePaint.setColor(getContext().getResources().getColor(dotColors[1]));
        canvas.drawLine(thumbRadius , viewHeight*2/3, viewWidth - thumbRadius - tickBitmap.getWidth()/2, viewHeight*2/3, linePaint);

        // Step i sits at bigDot/2 + i * (gap + tick width). With the numbers above, step 1 is at
        // 30 + 463 + 36 = 529 px.
        for (int i = 0; i < labels.size(); i++) {

            // Each step before the thumb gets a tick dot, plus a colored segment running from the
            // tick's right edge across one gap.
            if(i< progress){
                linePaint.setColor(getContext().getResources().getColor(dotColors[0]));
                canvas.drawLine(bigDotBitmap.getWidth()/2 + i*gap + (i+1)*tickBitmap.getWidth(), viewHeight*2/3,
                        bigDotBitmap.getWidth()/2 + (i)*gap + (i+1)*tickBitmap.getWidth() + gap, viewHeight*2/3, linePaint);
                canvas.drawBitmap(tickBitmap, bigDotBitmap.getWidth()/2 + i*gap + i*tickBitmap.getWidth(), viewHeight*2/3 - tickBitmap.getHeight()/2, linePaint);

            }else{
                linePaint.setAlpha(0xff);
                // The last dot is placed relative to the right end of viewWidth instead of by the
                // step formula.
                if(i == labels.size()-1){//最后一个点固定
                    canvas.drawBitmap(smallDotBitmap, viewWidth - tickBitmap.getWidth()-thumbRadius/2, viewHeight*2/3-smallDotBitmap.getHeight()/2, linePaint);
                }else{
                    canvas.drawBitmap(smallDotBitmap, bigDotBitmap.getWidth()/2 + i*gap + i*tickBitmap.getWidth(), viewHeight*2/3-smallDotBitmap.getHeight()/2, linePaint);
                }
            }
            //写文字
            if(i == labels.size()-1){
                // The last label's x follows that fixed last dot, moved left by half the text size
                // and a quarter of thumbRadius.
                canvas.drawText(labels.get(i), viewWidth - tickBitmap.getWidth()-thumbRadius/4 - textSize/2, viewHeight*2/3 - textOffset, textPaint);
            }else {
                canvas.drawText(labels.get(i), bigDotBitmap.getWidth()/2 + i*gap + i*tickBitmap.getWidth(), viewHeight*2/3 - textOffset, textPaint);
            }
        }

        // On the last step the thumb lines up with the fixed last dot. Otherwise it sits at the
        // step position, shifted left by a quarter of its width. Drawing it thumbRadius above the
        // track centres it vertically on the line.
        if(progress == labels.size()-1){
            canvas.drawBitmap(bigDotBitmap, viewWidth - tickBitmap.getWidth()-thumbRadius/2-bigDotBitmap.getWidth()/2, viewHeight*2/3 - thumbRadius, thumbPaint);
        }else {
            canvas.drawBitmap(bigDotBitmap, bigDotBitmap.getWidth()/2+ progress*gap + progress*tickBitmap.getWidth() - bigDotBitmap.getWidth()/4, viewHeight*2/3 - thumbRadius, thumbPaint);
        }
    }

    public void setResponseOnTouch(OnTouchResponseListener listener){
        responseListener =  listener;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN changes nothing. Returning true for every event keeps the rest of the
        // gesture coming here, so the thumb follows MOVE events and settles on UP.
        super.onTouchEvent(event);
        switch (event.getAction()){
            case MotionEvent.ACTION_MOVE:
                // The thumb is rebuilt with the same size and color as in the constructor, so its
                // look does not change while dragging.
                bigDotBitmap = getDotBitmap(DensityUtil.dp2px(getContext(), 20), DensityUtil.dp2px(getContext(), 20), getContext().getResources().getColor(R.color.purple_741));

                moveX = (int) event.getX();
                moveY = (int) event.getY();
                responseTouch(moveX, moveY);
                break;
            case MotionEvent.ACTION_UP:
                bigDotBitmap = getDotBitmap(DensityUtil.dp2px(getContext(), 20), DensityUtil.dp2px(getContext(), 20), getContext().getResources().getColor(R.color.purple_741));
                downX = (int) event.getX();
                downY = (int) event.getY();
                responseTouch(downX, downY);
                // There is no null check here, so setResponseOnTouch must be called before the
                // user can lift a finger on the bar.
                responseListener.onTouchResponse(progress);
                break;

        }
        return true;
    }

    /**
     * A null list falls back to the three labels "1", "2" and "3". A non-null list is kept by
     * reference.
     */
    public void initData(ArrayList<String> data) {
        if(data != null){
            labels = data;
        } else {
            String[] tt = {"1", "2", "3"};
            labels = new ArrayList<String>();
            for(int i=0;i<tt.length;i++){
                labels.add(tt[i]);
            }
        }
    }
    private void responseTouch(int x, int y){
        // A touch to the right of viewWidth - thumbRadius/2 snaps to the last step. Anywhere else
        // the step is estimated from x and kept from going below zero.
        if(x <= viewWidth - thumbRadius/2 ){
            // Example with gap 463 and 36 px dots: for x = 500, (488 / 499 + 1) * 36 = 36, and
            // (500 - 36 + 231) / 463 = 1, so the thumb moves to step 1.
            progress = Math.max(0, (x - ((x-12)/(gap + smallDotBitmap.getWidth()) + 1)*smallDotBitmap.getWidth()+ gap/2)/gap);
        }else {//大点右侧超出边界
            progress = labels.size()-1;
        }
        this.invalidate();

    }

    /**
     * Expects an index from 0 to labels.size() - 1, because onDraw places the thumb with it
     * directly. The change is drawn on the next frame.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        this.invalidate();
    }
}
