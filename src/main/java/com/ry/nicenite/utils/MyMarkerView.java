package com.ry.nicenite.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.nicenite.app.R;

import unnamed.OffsetPoint;
import unnamed.SdkUtils;
import unnamed.ChartHighlight;

@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        tvContent = findViewById(R.id.tvContent);
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, ChartHighlight highlight) {

        CandleEntry ceEntry = null;
        if (e instanceof CandleEntry) {

            ceEntry = (CandleEntry) e;
            tvContent.setText(SdkUtils.formatNumber((int)ceEntry.getHigh(),0, true));

        } else {
            tvContent.setText(SdkUtils.formatNumber((int)e.getY(),0, true));
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public OffsetPoint getOffset() {

        return new OffsetPoint(-(getWidth() / 2), -getHeight());
    }
}
