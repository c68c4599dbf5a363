/*
 * Uploads readings for two days of one month and opens the record tab with consent given. It then
 * uses the date pickers of the day, week and month pages and checks each page's figures and charts
 * after every pick. The grades match the share of quiet readings: one of two gives 50, three of
 * four give 75. Last, it returns to the day tab to show that the day page keeps the last day
 * picked on it, not the week or month picks.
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

import java.util.List;

import static com.ry.nicenite.record.RecordHost.dateLabel;
import static com.ry.nicenite.record.RecordHost.pick;
import static com.ry.nicenite.record.RecordHost.row;
import static com.ry.nicenite.record.RecordHost.value;
import static com.ry.nicenite.record.RecordHost.ys;
import static org.junit.Assert.assertEquals;

/**
 * J19: picking a date, a week and a month in the pages' date pickers, and switching the day / week / month tabs,
 * reloads the pages with the server's figures for the chosen period.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordPickTest {
    @Test
    public void pickedPeriodsReloadThePages() throws Exception {
        AppHost host = RecordHost.home("13900000019", true);
        JsonArray rows = new JsonArray();
        // The first day has one snoring reading with 12 snores at 66 dB and one quiet one at 41
        // dB. That gives 12 snores, grade 50 and an average of (66 + 41) / 2 = 53.5. Twelve snores
        // at 3 s each are 36 s, shown as 0:00.
        rows.add(row("2019-03-01 00:10", 1, 12, 66f));
        rows.add(row("2019-03-01 00:20", 0, 0, 41f));
        // The second day has one snoring reading with 8 snores at 72 dB and three quiet ones,
        // giving grade 75 and a maximum of 72.0.
        rows.add(row("2019-03-05 01:00", 1, 8, 72f));
        rows.add(row("2019-03-05 01:10", 0, 0, 45f));
        rows.add(row("2019-03-05 01:20", 0, 0, 43f));
        rows.add(row("2019-03-05 01:30", 0, 0, 47f));
        RecordHost.upload(rows);
        RecordHost.tab(host, 1);

        View day = RecordHost.page(host, R.id.day_chart);
        pick(host, day, 2019, 3, 1);
        assertEquals("2019.03.01", dateLabel(day).getText().toString());
        assertEquals("12", value(day, "Snores"));
        assertEquals("50", value(day, "Sleep grade"));
        assertEquals("53.5", value(day, "Average dB"));
        assertEquals("0:00", value(day, "Snoring time"));
        // The ring holds the grade as a fraction, so grade 50 shows as 0.5.
        assertEquals(0.5f, ring(host), 1e-4);
        // a day without readings: no snores, and the server's "--" for the snoring time
        pick(host, day, 2019, 3, 2);
        assertEquals("2019.03.02", dateLabel(day).getText().toString());
        assertEquals("0", value(day, "Snores"));
        assertEquals("--", value(day, "Snoring time"));
        assertEquals(0f, ring(host), 1e-4);

        RecordHost.reportTab(host, 1);
        View week = RecordHost.page(host, R.id.week_chart);
        // Picking any day selects its whole Monday-to-Sunday week, as the label shows. Only the
        // second day's readings fall inside it, so the week has 8 snores and grade 75.
        pick(host, week, 2019, 3, 6);
        assertEquals("03.04 - 03.10", dateLabel(week).getText().toString());
        assertEquals("8", value(week, "Snores"));
        assertEquals("75", value(week, "Sleep grade"));
        assertEquals("72.0", value(week, "Maximum dB"));
        List<Float> bars = ys((BarChart) host.view(R.id.week_chart));
        // The list holds eight values. Only index 1, the week's second day, carries a grade: 75
        // from three quiet readings of four.
        assertEquals("[0.0, 75.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0]", bars.toString());

        RecordHost.reportTab(host, 2);
        View month = RecordHost.page(host, R.id.month_chart);
        pick(host, month, 2019, 3, 20);
        assertEquals("2019.03", dateLabel(month).getText().toString());
        // Any day of the month reloads the whole month. The 20 snores are 12 + 8, and grade 63 is
        // the two days' grades, (50 + 75) / 2 = 62.5, rounded.
        assertEquals("20", value(month, "Snores"));
        assertEquals("63", value(month, "Sleep grade"));
        List<Float> points = ys((LineChart) host.view(R.id.month_chart));
        // There is one point for each day of the 31-day month. Index 0 is the first day (grade 50)
        // and index 4 the fifth (grade 75).
        assertEquals(31, points.size());
        assertEquals(50f, points.get(0), 0);
        assertEquals(75f, points.get(4), 0);

        // back to the day tab: the page reloads the picked day, its ring the day's grade, not the month's
        RecordHost.reportTab(host, 0);
        day = RecordHost.page(host, R.id.day_chart);
        assertEquals("2019.03.02", dateLabel(day).getText().toString());
        assertEquals("0", value(day, "Snores"));
        assertEquals("--", value(day, "Snoring time"));
        assertEquals(0f, ring(host), 1e-4);
    }

    /** The day ring's grade part (0 to 1). */
    private static float ring(AppHost host) {
        // Entry 0 of the ring's first data set holds the grade part; for example, 0.33 for grade
        // 33.
        return ((PieChart) host.view(R.id.day_sore_chart)).getData().getDataSetByIndex(0).getEntryForIndex(0).getY();
    }
}
