/*
 * Puts readings on the test server for tonight's first minutes and for a night three days earlier,
 * plus one inflation. It then opens the record tab and checks the day page's figures, grade ring
 * and minute line, the week bars, and the month line after switching tabs. All times come from
 * RecordHost.today, so the expected labels and chart positions are worked out from the clock
 * rather than fixed.
 */
package com.ry.nicenite.record;

import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonArray;
import com.nicenite.app.R;
import com.ry.nicenite.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.LanguageUtils;

import static com.ry.nicenite.record.RecordHost.dateLabel;
import static com.ry.nicenite.record.RecordHost.row;
import static com.ry.nicenite.record.RecordHost.today;
import static com.ry.nicenite.record.RecordHost.value;
import static com.ry.nicenite.record.RecordHost.ys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J18: readings uploaded to the server give the day / week / month pages their figures (from the
 * server's reports) and charts.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordReportTest {
    @Test
    public void reportPagesShowTheUploadedNight() throws Exception {
        // t1 to t3 are 00:01, 00:02 and 00:03 today; old is today's midnight minus 3 * 86400000
        // ms.
        long t1 = today(1), t2 = today(2), t3 = today(3), old = today(0) - 3 * 86400000L;
        AppHost host = RecordHost.home("13900000018", true);
        JsonArray rows = new JsonArray();
        // three days before, a night like tonight's in grade and loudness (the pages share one dB detail, whichever
        // reply came last)
        rows.add(row(old, 1, 0, 58f));
        rows.add(row(old + 60000, 0, 0, 58f));
        rows.add(row(old + 120000, 1, 0, 58f));
        // Tonight's average is (70 + 40 + 64) / 3 = 58, the same as the older night's, so the
        // Average dB check passes whichever reply fills it.
        rows.add(row(t1, 1, 40, 70f));
        rows.add(row(t2, 0, 0, 40f));
        rows.add(row(t3, 1, 30, 64f));
        // The single inflation starts 30 s after the quiet reading; it is counted as Snores
        // stopped 1.
        RecordHost.upload(rows, t2 + 30000);
        RecordHost.tab(host, 1);

        // day: 70 snores, grade 33 (one quiet reading of three), 70 x 3 s of snoring, one inflation
        View day = RecordHost.page(host, R.id.day_chart);
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date(t1)), dateLabel(day).getText().toString());
        assertEquals("3", value(day, "Days of use"));
        assertEquals("33", value(day, "Sleep grade"));
        assertEquals("70", value(day, "Snores"));
        assertEquals("1", value(day, "Snores stopped"));
        // 70 snores at 3 s each are 210 s, shown as hours:minutes 0:03, with the remaining 30 s
        // dropped.
        assertEquals("0:03", value(day, "Snoring time"));
        assertEquals("58.0", value(day, "Average dB"));
        assertEquals("70.0", value(day, "Maximum dB"));
        assertEquals("40.0", value(day, "Minimum dB"));
        // ring: the grade; line: one point a minute from the first reading to the day's end, the readings in place
        PieChart ring = (PieChart) host.view(R.id.day_sore_chart);
        assertEquals(0.33f, ring.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 1e-4);
        List<Float> line = ys((LineChart) host.view(R.id.day_chart));
        // The line runs from the first reading at 00:01 to the day's end, one point a minute, so
        // its size is the minutes in between plus one. Its first three points are the readings,
        // and the fourth, with no reading, is 0.
        assertEquals((LanguageUtils.getDayEnd(t1) - t1) / 60000 + 1, line.size());
        assertEquals("[70.0, 40.0, 64.0, 0.0]", line.subList(0, 4).toString());

        // week: the bars, one a day from Monday, today's bar the day's grade
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t1);
        // Calendar numbers Sunday 1 to Saturday 7. Adding 5 modulo 7 turns Monday (2) into 0 and
        // Sunday (1) into 6, the bar index in a Monday-first week.
        int weekday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        List<Float> bars = ys((BarChart) host.view(R.id.week_chart));
        // Only today's bar is checked, because the night three days earlier may or may not fall in
        // the same week.
        assertEquals(33f, bars.get(weekday), 0);

        // month: drawn when its tab is chosen; the line has a point a day, today's the day's grade
        RecordHost.reportTab(host, 2);
        View month = RecordHost.page(host, R.id.month_chart);
        assertEquals(new SimpleDateFormat("yyyy.MM").format(new Date(t1)), dateLabel(month).getText().toString());
        // The older night has zero snores, so the month total is 70 whether or not that night
        // falls in this month.
        assertEquals("70", value(month, "Snores"));
        List<Float> points = ys((LineChart) host.view(R.id.month_chart));
        // There is one point for each day of the current month, 28 to 31 in all, and today's point
        // is at day-of-month minus one.
        assertEquals(c.getActualMaximum(Calendar.DAY_OF_MONTH), points.size());
        assertEquals(33f, points.get(c.get(Calendar.DAY_OF_MONTH) - 1), 0);
        assertTrue(host.texts().contains("Month"));
    }
}
