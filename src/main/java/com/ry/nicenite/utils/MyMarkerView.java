/*
 * Chart marker that shows the highlighted entry's value as a whole number. refreshContent uses the
 * candle high for a CandleEntry and the y value for any other entry. getOffset shifts the view so
 * it is centred horizontally over the touched point and sits directly above it.
 */
package com.ry.nicenite.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.nicenite.app.R;

import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.highlight.Highlight;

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
    public void refreshContent(Entry e, Highlight highlight) {

        CandleEntry ceEntry = null;
        if (e instanceof CandleEntry) {

            ceEntry = (CandleEntry) e;
            // Casting to int truncates before formatting, so 12.9 is shown as 12. The other
            // arguments ask for no decimal digits and for thousands separators.
            tvContent.setText(Utils.formatNumber((int)ceEntry.getHigh(),0, true));

        } else {
            tvContent.setText(Utils.formatNumber((int)e.getY(),0, true));
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {

        // Negative half the width and the full height move the view's top-left corner so that its
        // bottom centre lands on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
