/*
 * A ViewPager that leaves drags to chart children. ViewPager asks canScroll whether a child under
 * the touch can scroll. Answering true for any LineChart or BarChart stops it from taking the drag
 * to change pages.
 */
package com.ry.nicenite.ui.viewpager.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

/**
 * 自定义ViewPager 内部的View是LineChart 和 BarChart时不允许滑动
 */
public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof LineChart || v instanceof BarChart) {
            //内部有图表 不允许滑动
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
