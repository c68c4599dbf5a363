/*
 * Holds steps the music tests share. release resets process-wide state (bus subscriptions, the
 * Bluetooth manager singleton, the session) so each test starts clean. musicTab launches the app
 * and opens the third tab. rows and texts read the bound children of a list. await polls a
 * condition while advancing app time and letting real background threads run. touchUp and field
 * act on the volume slider.
 */
package com.ry.nicenite.music;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.utils.BleDeviceManager;
import com.ry.nicenite.utils.UserSession;

import unnamed.GlobalDisposables;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/** Steps the music tests share: reaching the music tab as a user does, reading rows, waiting for the app. */
final class Music {
    private Music() {
    }

    /**
     * The Bluetooth manager is a process-wide singleton that HomeActivity.onDestroy (not reached in a test) would
     * release; released around each test so it starts from a new adapter and an empty track list. The
     * screens' bus subscriptions, which their onDestroy would end, are ended too.
     */
    static void release() {
        GlobalDisposables.clear();
        BleDeviceManager.getInstance().release();
        // release alone does not drop the device reference, so it is cleared here; otherwise the
        // next test would start with a pillow already known.
        BleDeviceManager.getInstance().device = null;
        UserSession.getInstance().logout();
    }

    /** Launches the app (token stored, so it goes to Home), lets it find the pillow, opens the Music tab. */
    static AppHost musicTab() throws Exception {
        // 12000 ms of app time lets the launch reach Home and the app find and connect to the
        // pillow.
        AppHost host = new AppHost().launch().run(12000);
        // The tab bar's first child holds the tab buttons; index 2 is the music tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) host.view(R.id.tab_bar)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        return host.run(500);
    }

    /** The rows of a list, in order. */
    static List<View> rows(AppHost host, int listId) {
        List<View> rows = new ArrayList<>();
        // Only the children currently laid out are read, so a RecyclerView yields its bound rows,
        // not its full data.
        ViewGroup list = (ViewGroup) host.view(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static List<String> texts(AppHost host, int listId, int textId) {
        List<String> out = new ArrayList<>();
        for (View row : rows(host, listId)) {
            out.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** Lets the app run until the condition holds (background work runs in real time), at most maxMs of app time. */
    static void await(AppHost host, long maxMs, Callable<Boolean> condition) throws Exception {
        // Each round advances 250 ms of app time, so maxMs 3000 gives 12 checks. The 50 ms real
        // sleep lets background threads move on. A last check after the loop turns a timeout into
        // a failed assertion.
        for (long t = 0; t < maxMs; t += 250) {
            if (condition.call()) {
                return;
            }
            host.run(250);
            Thread.sleep(50);
        }
        assertTrue("condition not met in " + maxMs + " ms", condition.call());
    }

    /** A finger lifted at x on the view, as at the end of a tap or a slide. */
    static void touchUp(View view, float x) {
        long t = SystemClock.uptimeMillis();
        // y is the vertical middle of the view; x is in the view's own pixels, so 0 is the left
        // edge.
        MotionEvent up = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(up);
        up.recycle();
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField only looks at the object's own class, so a field declared in a
        // superclass is not found and NoSuchFieldException is thrown.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
