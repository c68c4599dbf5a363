/*
 * Static helpers that the account tests share, all acting on an AppHost and its current activity.
 * Views are found by their shown text or by their order in the view tree, not by id. tap, until
 * and back end by running the app, so a call returns only after the app has reacted. freshSession
 * and launch set up the state each test starts from.
 */
package com.ry.nicenite.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.utils.UserSession;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;
import unnamed.SpUtils;

/** What a user does on the account screens: launch, tap a text, type into a field, come back to a covered screen. */
final class AccountScreens {
    private AccountScreens() {
    }

    static String s(int id) {
        return AppHost.app().getString(id);
    }

    /**
     * Each test is a new start of the app, but static singletons outlive a test: the session, and the support library's
     * view model factory, which would hand the view models the application of an earlier test.
     */
    static void freshSession() {
        // Puts area code and region back to the 86 values, so a region a previous test chose does
        // not carry over.
        UserSession.getInstance().setAreaCode("86");
        UserSession.getInstance().setRegion(" +86 " + s(R.string.sel_country_zh));
    }

    /** Launches the app with the first-run consent already given; it reaches Login (or Home with a stored token). */
    static AppHost launch() throws Exception {
        // Stored before launch, so the first-run consent flow is skipped.
        SpUtils.getInstance().put("is_first_in", false);
        AppHost host = new AppHost().launch().run(2000);
        // A dialog still showing after start-up is dismissed with its Cancel text.
        if (AppHost.dialog() != null) {
            tap(host, s(R.string.Cancel));
        }
        return host;
    }

    /** Logged in (token stored) and launched: Home. */
    static AppHost home(String phone) throws Exception {
        // Every account made here uses the password abc123; an existing account with another
        // password will not log in.
        AppHost.loggedIn(phone, "abc123");
        return launch();
    }

    static EditText type(AppHost host, int id, String text) {
        // The id must belong to an EditText, otherwise this throws ClassCastException.
        EditText edit = (EditText) host.view(id);
        edit.setText(text);
        return edit;
    }

    /** The n-th text field of the screen (for layouts whose fields have no id). */
    static EditText field(AppHost host, int n) {
        // Collected depth-first in layout order, including invisible fields, unlike find.
        List<EditText> fields = new ArrayList<>();
        fields(host.current.getWindow().getDecorView(), fields);
        // n counts from 0.
        return fields.get(n);
    }

    private static void fields(View v, List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                fields(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Taps the shown text (in the dialog on top, if any), or the clickable view around it; clicks are 1 s apart. */
    static AppHost tap(AppHost host, String text) throws Exception {
        Dialog dialog = AppHost.dialog();
        View v = find((dialog != null ? dialog.getWindow() : host.current.getWindow()).getDecorView(), text);
        // Climbs to the nearest ancestor with a click listener; if there is none, the loop stops
        // at the root view, which is then clicked.
        while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on " + host.texts());
        }
        v.performClick();
        // Running 1100 ms puts the next tap past the 1 s gap between clicks.
        return host.run(1100);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches only the whole text exactly; a null text compares as "null".
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the app run until the condition holds (the server's replies come in real time); fails after 15 s. */
    static AppHost until(AppHost host, BooleanSupplier condition) throws Exception {
        // The condition is checked before each step, and each step runs the looper 50 ms and
        // sleeps 20 ms; the 15 s limit is wall-clock time.
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached on " + host.current.getClass().getSimpleName() + " " + host.texts()
                        + " toast " + AppHost.toast());
            }
            host.run(50);
        }
        return host;
    }

    /** The get-code button shows the countdown ("Resend in 58s"). */
    static boolean countingDown(AppHost host) {
        // The resource is formatted with the regex \d+ in place of its number, so it matches
        // "Resend in 58s" at any count.
        String pattern = AppHost.app().getString(R.string.refresh_code_second, "\\d+");
        for (String text : host.texts()) {
            if (text.matches(pattern)) {
                return true;
            }
        }
        return false;
    }

    /** The covered screen comes to the front again (it is paused and resumed, as the system does). */
    static AppHost back(AppHost host, Activity covered) throws Exception {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(covered);
        // performResume is not a public Activity method and is reached by reflection. The activity
        // that covered this one is neither paused nor stopped here.
        ReflectionHelpers.callInstanceMethod(covered, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        host.current = covered;
        return host.run(300);
    }
}
