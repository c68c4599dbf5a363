/*
 * Provides the steps the me-tab tests share. login keeps a token, and home installs the pillow,
 * launches the app and waits until the Bluetooth manager is connected and knows the firmware
 * version and uuid. openMe, tap and back move between screens through host.current, and until
 * polls in 100 ms steps of host time. serverCall and serverUser read the server as the logged-in
 * user, and releaseSingletons resets shared state after each test.
 */
package com.ry.nicenite.me;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.entity.DeviceBean;
import com.ry.nicenite.pillow.Pillow;
import com.ry.nicenite.utils.BleDeviceManager;
import com.ry.nicenite.utils.UserSession;

import org.junit.After;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/**
 * Shared steps of the me-tab tests: a logged-in user at Home with the pillow connected, the Me tab, its rows.
 */
public abstract class MeScreens {
    /**
     * home() or the tests themselves set host and pillow; login() sets token, which serverCall
     * needs.
     */
    protected AppHost host;
    protected Pillow pillow;
    protected String token;

    /** Logs in (as the app stores it), puts the pillow in reach, launches and waits for the query flow. */
    protected AppHost home(String phone) throws Exception {
        login(phone);
        return home();
    }

    protected void login(String phone) throws Exception {
        // The returned token is kept for serverCall, so login must run before home() or any server
        // call.
        token = AppHost.loggedIn(phone, "abc123");
    }

    protected AppHost home() throws Exception {
        pillow = AppHost.pillow();
        host = new AppHost().launch();
        // The pillow counts as ready only when it is connected, its current version is no longer
        // "--" and it has a uuid; the wait is up to 30 seconds of host time.
        until(() -> BleDeviceManager.getInstance().isConnected()
                && !"--".equals(BleDeviceManager.getInstance().deviceBean.getCurVersion())
                && BleDeviceManager.getInstance().deviceBean.getUuid() != null, 30000);
        // A further 1.5 seconds lets the query flow settle before the first tap.
        return host.run(1500);
    }

    /** Chooses the Me tab in the bottom bar. */
    protected Activity openMe() throws Exception {
        // The Me tab is the fourth item of the bar's first child.
        ViewGroup bar = (ViewGroup) host.view(R.id.tab_bar);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(3).performClick();
        host.run(300);
        return host.current;
    }

    /** Taps a view and lets the app open the screen it leads to. */
    protected Activity tap(int id) throws Exception {
        host.click(id);
        // Half a second of host time lets a new activity start; if none starts, the same activity
        // is returned.
        host.run(500);
        return host.current;
    }

    /** Goes back to a screen still open under the current one. */
    protected void back(Activity to) {
        // The screen above is left unfinished; only the target of later taps changes.
        host.current = to;
    }

    protected void until(Callable<Boolean> done, long millis) throws Exception {
        // The condition is checked before each step, so one already true costs no time; with 3000
        // ms, at most 30 steps run.
        for (long t = 0; t < millis && !done.call(); t += 100) {
            host.run(100);
        }
        // The condition is checked once more, so one that turns true during the last step still
        // passes.
        assertTrue("condition not reached in " + millis + " ms", done.call());
    }

    /** A finger lifting at (x, y) of the view, as the user's tap ends. */
    protected static void touchUp(View v, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The view receives only a lift, with no down event before it.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(up);
        up.recycle();
    }

    /** Calls the server as the logged-in user. */
    protected JsonObject serverCall(String method, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server().url() + "app/" + method).openConnection();
        // The token goes as a header, and enabling output makes the connection send the form as a
        // POST body.
        c.setRequestProperty("token", token);
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The user as the server keeps it. */
    protected JsonObject serverUser() throws Exception {
        // The first entry of data.content is taken as the logged-in user.
        return serverCall("getUserInfo", "pageNum=0&pageSize=5").getAsJsonObject("data").getAsJsonArray("content")
                .get(0).getAsJsonObject();
    }

    /** The app keeps its Bluetooth manager and session in singletons; each test starts from a fresh pair. */
    @After
    public void releaseSingletons() {
        // The manager is released first, then its device and bean are reset, the session is logged
        // out and the pillow is removed if this test installed one.
        BleDeviceManager.getInstance().release();
        BleDeviceManager.getInstance().device = null;
        BleDeviceManager.getInstance().deviceBean = new DeviceBean();
        UserSession.getInstance().logout();
        if (pillow != null) {
            pillow.uninstall();
        }
    }
}
