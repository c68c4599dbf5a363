/*
 * Holds the shared moves of the me-area tests. meTab logs in, makes the pillow reachable, launches
 * the app, dismisses the update offer and opens the me tab. tap and edit work on whatever activity
 * AppHost currently holds, searching its decor view depth-first and skipping hidden subtrees.
 * Every tap is followed by a fixed run of the app, so callers can assert straight after it.
 */
package com.ry.nicenite.me2;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.ui.home.activity.HomeActivity;
import com.ry.nicenite.utils.ConfirmDialog;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Helpers of this area's tests: the way in through the launcher to the me tab, and finding views by text or type. */
final class Me2Screens {
    private Me2Screens() {
    }

    /** Logged in (account made on the server replacement), pillow in reach, launched from the launcher, on the me tab. */
    static AppHost meTab(String phone) throws Exception {
        AppHost.loggedIn(phone, "abc123");
        AppHost.pillow();
        // 4000 ms lets the app pass its start screens and reach Home. The assertion names the
        // activity actually reached if it did not.
        AppHost host = new AppHost().launch().run(4000);
        assertTrue(host.current.getClass().getSimpleName(), host.current instanceof HomeActivity);
        // Every dialog shown so far is checked, but only a ConfirmDialog still on screen is
        // answered.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ConfirmDialog && d.isShowing()) {
                // Home offers the server's newer app version; the user declines for now.
                d.findViewById(R.id.btn_confirm_right).performClick();
            }
        }
        // Gives the closed dialog time to leave before the tab bar is searched.
        host.run(200);
        return tap(host, "Me");
    }

    /** Clicks the view that shows the text (or its nearest clickable parent), then lets the app run. */
    static AppHost tap(AppHost host, String text) throws Exception {
        View v = find(host.current.getWindow().getDecorView(), text);
        // The failure message lists every visible text, so a wrong label is easy to spot.
        assertNotNull("no view shows " + text + " in " + host.texts(), v);
        // Labels inside rows are often not clickable themselves, so the walk climbs to the first
        // clickable ancestor. It stops at the root, whose parent is not a View, and clicks that
        // root if nothing clickable was found.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        return host.run(1500);
    }

    /**
     * The first match in depth-first child order wins. A view that is not VISIBLE hides its whole
     * subtree. contentEquals compares the shown CharSequence by content, so styled text still
     * matches.
     */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The n-th visible EditText of the screen. */
    static EditText edit(AppHost host, int n) {
        // The order is depth-first over visible views, so index 0 is the top-most field. Asking
        // for more fields than are shown throws IndexOutOfBoundsException.
        List<EditText> all = new ArrayList<>();
        edits(host.current.getWindow().getDecorView(), all);
        return all.get(n);
    }

    private static void edits(View v, List<EditText> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof EditText) {
            out.add((EditText) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                edits(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
