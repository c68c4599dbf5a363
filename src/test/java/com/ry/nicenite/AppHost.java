/*
 * Drives the app under Robolectric from a test: one lazily started AppServer shared by every host
 * in the JVM, plain HTTP helpers that make accounts through its endpoints, and an instance that
 * tracks the activity on screen. launch binds BleService and starts the launcher activity. run
 * then advances the main looper in 50 ms steps and starts each activity the app asked for,
 * replacing current. view, click, texts and screenshot all read current, so they only work after
 * launch or start. Every helper that needs the server calls server() first, so the
 * "nicenite.server" property is set before the app reads it.
 */
package com.ry.nicenite;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ry.nicenite.ble.BleService;
import com.ry.nicenite.pillow.Pillow;
import com.ry.nicenite.server.AppServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.SpUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its users do, with Robolectric as the host: the server replacement on a free port of this machine (the
 * app's RetrofitClient reads its URL from the "nicenite.server" setting), the launcher activity from the manifest, and the
 * activities the app starts, started in turn as the system would.
 */
public class AppHost {
    /**
     * Shared by all AppHost instances and tests in the same JVM; created on the first server()
     * call and never stopped here.
     */
    private static AppServer server;
    /**
     * Null until launch or start; run replaces it whenever the app starts another activity, and
     * the earlier activity is not finished.
     */
    public Activity current;

    public static synchronized AppServer server() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port, which url() then reports.
                server = new AppServer(0).start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // Set on every call, not only the first, so the property always holds this server's URL
        // once any helper has run.
        System.setProperty("nicenite.server", server.url());
        return server;
    }

    /**
     * Makes an account on the server replacement through its own endpoints (code, then registration) and returns
     * the token it hands out.
     */
    public static String account(String phone, String password) throws Exception {
        AppServer s = server();
        // Form values are concatenated unencoded, so phone and password must not contain "&" or
        // "=". lastCode below reads the code this request made the server issue.
        post("app/getVerificationCode", "phone=" + phone + "&areaCode=86");
        JsonObject reply = post("app/login", "name=" + phone + "&areaCode=86&password=" + password
                + "&verificationCode=" + s.lastCode(phone));
        // If the reply has no "data" object, getAsJsonObject returns null and this line throws a
        // NullPointerException.
        if (!reply.getAsJsonObject("data").has("token")) {
            // the account exists already: log in with its password
            reply = post("app/login", "name=" + phone + "&password=" + password);
        }
        return reply.getAsJsonObject("data").get("token").getAsString();
    }

    /** Logs in as the app does after a successful login: the token stored in SP "token". */
    public static String loggedIn(String phone, String password) throws Exception {
        String token = account(phone, password);
        // Must happen before launch, because the splash reads the stored token at start-up.
        SpUtils.getInstance().put("token", token);
        return token;
    }

    public static JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().url() + path).openConnection();
        // Enabling output turns the request into a POST with the form as its body.
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws an IOException for an HTTP error status, so error replies surface
        // as exceptions rather than as JSON.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Bluetooth on, the permissions the user grants when asked, and a pillow in reach. */
    public static Pillow pillow() {
        // Granted on the shadow application, so the app's permission checks pass without a prompt.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return Pillow.install("Dream-01", "AA:BB:CC:DD:EE:01");
    }

    public static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    public View view(int id) {
        return current.findViewById(id);
    }

    public AppHost click(int id) throws Exception {
        // performClick runs the listener at once, and run(200) then lets posted work and any
        // started activity follow. An id that is not on the current screen gives a
        // NullPointerException.
        view(id).performClick();
        return run(200);
    }

    /** The dialog on top of the screen, or null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // getLatestDialog still returns a dialog after it is dismissed, so isShowing filters those
        // out.
        return d != null && d.isShowing() ? d : null;
    }

    public static String toast() {
        // Null if no toast was shown; a toast from earlier in the same test is still returned.
        return ShadowToast.getTextOfLatestToast();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the activity that the manifest names as launcher. Robolectric's bindService hands out no binder of its own,
     * so the app's BleService is created here and its binder handed to bindService, as the system would.
     */
    public AppHost launch() throws Exception {
        server();
        // create() runs onCreate; onBind gets a null intent.
        ServiceController<BleService> ble = Robolectric.buildService(BleService.class).create();
        // From now on the app's bindService for BleService receives this service's binder.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), BleService.class),
                ble.get().onBind(null));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        // Takes the first match; a manifest without a launcher activity throws
        // IndexOutOfBoundsException here.
        String name = found.get(0).activityInfo.name;
        // Made explicit because start reads the class name from getComponent().
        main.setClassName(app(), name);
        return start(main);
    }

    public AppHost start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible.
        current = Robolectric.buildActivity(cls, intent).setup().get();
        return this;
    }

    /**
     * Lets the app run for the given time: the main looper's clock advances while the app's background work (network,
     * Bluetooth) runs in real time; activities the app starts meanwhile are started.
     */
    public AppHost run(long millis) throws Exception {
        // Each 50 ms step advances the looper clock and sleeps 5 ms of real time for background
        // threads. run(200) makes 4 steps and 200 ms; run(120) rounds up to 3 steps and 150 ms.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
            // Only one started activity is taken per step, and intents without a component are
            // skipped.
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
            }
        }
        // Runs whatever is due now without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    /** The texts the current screen shows. */
    public List<String> texts() {
        // Texts of a showing dialog follow the activity's texts.
        List<String> out = texts(current.getWindow().getDecorView());
        if (dialog() != null) {
            out.addAll(texts(dialog().getWindow().getDecorView()));
        }
        return out;
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Skips an invisible or gone view together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the current screen into a PNG file. */
    public void screenshot(File file) throws Exception {
        View root = current.getWindow().getDecorView();
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // getParentFile is null for a bare file name such as "screen.png", so the path needs a
        // directory part.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
