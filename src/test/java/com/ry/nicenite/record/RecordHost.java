/*
 * Holds the shared steps of the record-tab tests: setting up a logged-in user with a connected
 * pillow that has no readings, moving between the bottom tabs and the day, week and month report
 * pages, reading texts and chart values out of the view tree, and posting readings to the test
 * server. Tests call home first, then upload, then tab, so the data is on the server before the
 * record pages first show; pick and reportTab then reload a page. Each step that changes the
 * screen ends with a fixed host.run and returns the host.
 */
package com.ry.nicenite.record;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.pillow.Pillow;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.LanguageUtils;
import unnamed.SpUtils;

/** Test helper for the record tab: a logged-in user whose pillow holds known readings, Home connected, the tab opened. */
final class RecordHost {
    private RecordHost() {
    }

    /** Today at 00:mm (local time). */
    static long today(int minutes) {
        // The 1000L makes the product a long; for example, today(3) is the day's start plus 3 * 60
        // * 1000 = 180000 ms.
        return LanguageUtils.getDayStart(System.currentTimeMillis()) + minutes * 60 * 1000L;
    }

    /**
     * Logs in, sets the collect-data consent, launches the app and lets Home connect the pillow (which holds no
     * readings of its own, so the server's data is what a test uploads).
     */
    static AppHost home(String phone, boolean consent) throws Exception {
        AppHost.loggedIn(phone, "abc123");
        // This is written before launch, so the value is already in place when any screen reads
        // it.
        SpUtils.getInstance().put("is_allow_collect_data", consent);
        Pillow pillow = AppHost.pillow();
        pillow.setSnoreLines(new ArrayList<String>());
        pillow.setInflationLines(new ArrayList<String>());
        AppHost host = new AppHost().launch();
        // Polls in 500 ms steps, at most 60 times (about 30 s), and stops early once the pillow
        // reports a connection. A pillow that never connects does not fail here; the final 3000 ms
        // still runs.
        for (int i = 0; i < 60 && !pillow.isConnected(); i++) {
            host.run(500);
        }
        return host.run(3000);
    }

    /** Taps the bottom tab at index (0 home, 1 record, 2 music, 3 me). */
    static AppHost tab(AppHost host, int index) throws Exception {
        // The tab views sit inside the bar's first child, so index counts within that inner group.
        ViewGroup bar = (ViewGroup) host.view(R.id.tab_bar);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(index).performClick();
        return host.run(3000);
    }

    /** The page of the report pager that holds the view with this id (e.g. R.id.day_chart). */
    static View page(AppHost host, int id) {
        View v = host.view(id);
        ViewParent p = v.getParent();
        // Climbs until the parent is the ViewPager; the last view passed on the way is the page.
        // The id must lie inside the pager, because the loop stops only at a ViewPager parent.
        while (!(p instanceof android.support.v4.view.ViewPager)) {
            v = (View) p;
            p = v.getParent();
        }
        return v;
    }

    /** The texts of a page, in layout order. */
    static List<String> texts(View page) {
        return AppHost.texts(page);
    }

    /** The text shown next to a label (the bold value in the label's row). */
    static String value(View page, String label) {
        // Returns the first match in depth-first order, or null when no row on the page has this
        // label.
        List<String> out = new ArrayList<>();
        find(page, label, out);
        return out.isEmpty() ? null : out.get(0);
    }

    private static void find(View v, String label, List<String> out) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // A row is a group of exactly two TextViews whose first text equals the label. The
            // search still goes on into every child, so matches collect in layout order and
            // value() takes the earliest.
            if (g.getChildCount() == 2 && g.getChildAt(0) instanceof TextView && g.getChildAt(1) instanceof TextView
                    && label.equals(((TextView) g.getChildAt(0)).getText().toString())) {
                out.add(((TextView) g.getChildAt(1)).getText().toString());
            }
            for (int i = 0; i < g.getChildCount(); i++) {
                find(g.getChildAt(i), label, out);
            }
        }
    }

    /** The date label at the top of a page; tapping it opens the page's date picker. */
    static TextView dateLabel(View page) {
        View v = page;
        // Follows the first child at each level down to a leaf. The cast fails if the page's first
        // leaf is not a TextView.
        while (v instanceof ViewGroup) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return (TextView) v;
    }

    /** Taps the page's date label and picks the date in the date picker that opens. */
    static AppHost pick(AppHost host, View page, int year, int month, int day) throws Exception {
        dateLabel(page).performClick();
        // Waits 300 ms for the picker to open before AppHost.dialog() is read and cast to
        // DatePickerDialog.
        host.run(300);
        DatePickerDialog picker = (DatePickerDialog) AppHost.dialog();
        // DatePickerDialog counts months from 0, so month 3 is passed as 2.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return host.run(3000);
    }

    /** Selects a tab of the report pager (0 day, 1 week, 2 month). */
    static AppHost reportTab(AppHost host, int index) throws Exception {
        ((TabLayout) host.view(R.id.tab_layout)).getTabAt(index).select();
        return host.run(3000);
    }

    /** Uploads readings (and inflation times, in ms) to the server as the app does: JSON bodies, token header. */
    static void upload(JsonArray rows, long... inflations) throws Exception {
        // Sends two requests, the readings first and then the inflation start times. With no
        // inflations given, an empty airPressureList is still posted.
        JsonObject body = new JsonObject();
        body.add("snoreInfoList", rows);
        post("app/uploadVoicesData", body);
        JsonArray times = new JsonArray();
        for (long t : inflations) {
            JsonObject o = new JsonObject();
            // The server takes whole seconds; for example, t = 90500 ms is sent as 90, because the
            // integer division drops the rest.
            o.addProperty("inflateStarTime", t / 1000L);
            times.add(o);
        }
        body = new JsonObject();
        body.add("airPressureList", times);
        post("app/uploadInflateData", body);
    }

    private static void post(String path, JsonObject body) throws Exception {
        // The request goes straight to the test server's base URL, not through the app's network
        // code, with the token kept in SpUtils.
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server().url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("token", SpUtils.getInstance().getString("token"));
        c.setRequestProperty("Content-Type", "application/json");
        // setDoOutput turns the default GET into a POST. Writing the body and then opening the
        // input stream sends the request and waits for the reply, which is closed unread.
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // getInputStream throws for an error status, so a rejected upload fails the test here.
        c.getInputStream().close();
    }

    /**
     * Builds one reading as the upload list carries it. startTime is a string of whole seconds,
     * and snored is 1 for a snoring reading and 0 for a quiet one.
     */
    static JsonObject row(long time, int snored, int count, float db) {
        JsonObject r = new JsonObject();
        r.addProperty("startTime", "" + time / 1000L);
        r.addProperty("snoreCount", count);
        r.addProperty("maxDecibel", db);
        r.addProperty("is_snore", snored);
        return r;
    }

    static JsonObject row(String time, int snored, int count, float db) throws Exception {
        // Parses the time in the default time zone; text that does not match the pattern throws
        // ParseException.
        return row(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(time).getTime(), snored, count, db);
    }

    /** The y values of a chart's first data set. */
    static List<Float> ys(Chart<?> chart) {
        List<Float> out = new ArrayList<>();
        // A chart without data gives an empty list instead of failing; only data set 0 is read.
        if (chart.getData() != null) {
            for (Entry e : chart.getData().getDataSetByIndex(0).getValues()) {
                out.add(e.getY());
            }
        }
        return out;
    }

}
