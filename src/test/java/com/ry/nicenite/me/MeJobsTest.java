/*
 * Drives the me-tab journeys J23 to J28 through the running app under Robolectric. Each test logs
 * a phone number in, reaches Home and the Me tab through the MeScreens steps, and then taps rows,
 * fills forms or drags wheels. Results are read back from three places: the texts the host shows,
 * the user record the server returns and the state of the installed pillow. Each test uses its own
 * phone number, and MeScreens releases the Bluetooth manager, the session and the pillow after
 * every test, so no test depends on the order the others run in.
 */
package com.ry.nicenite.me;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import com.google.gson.JsonObject;
import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.ui.langue.LangueActivity;
import com.ry.nicenite.utils.BleDeviceManager;
import com.ry.nicenite.utils.wheelview.WheelView;

import org.angmarch.views.NiceSpinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import unnamed.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The me tab jobs J23-J28, each from the launcher with the server replacement and the pillow stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest extends MeScreens {

    /** J23: the hub shows the user's name, the stored clock and the pillow's name; the clock opens only while connected. */
    @Test
    public void meHub() throws Exception {
        // The clock is stored before launch so the hub can read it at start; the hub shows it as
        // "6 : 45".
        SpUtils.getInstance().put("clock", "{\"hour\":6,\"minute\":45,\"on\":true}");
        login("13800000023");
        // The profile is written to the server directly rather than through the form, so "Lina"
        // can only reach the hub from the server.
        serverCall("saveUserInfo", "nickName=Lina&sex=1&birthday=1991-02-03&height=165&weight=55");
        // The pillow comes in reach only after the hub is open: until it is connected the clock stays closed.
        AppHost.grant(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // Location permission and an enabled adapter are given here, but no pillow is installed
        // until after the first check, so the first tap on the clock row finds no connection.
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Unlike home(), nothing here waits for a connection; the launch simply runs for one
        // second of host time.
        host = new AppHost().launch().run(1000);
        Activity home = openMe();
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("Lina", "6 : 45")));
        // Without a connection the clock row opens nothing: the same activity stays current and a
        // connect-failure toast appears.
        assertSame(home, tap(R.id.row_clock));
        assertEquals(home.getString(R.string.blk_connect_fail), AppHost.toast());
        pillow = com.ry.nicenite.pillow.Pillow.install("Dream-01", "AA:BB:CC:DD:EE:01");
        // Polls in 100 ms steps of host time, for up to 20 seconds, until the manager reports the
        // pillow connected.
        until(() -> BleDeviceManager.getInstance().isConnected(), 20000);
        ((ViewGroup) ((ViewGroup) host.view(R.id.tab_bar)).getChildAt(0)).getChildAt(0).performClick();
        host.run(300);
        // The test expects the pillow's name in the hub only after a visit to the first tab and a
        // return to the Me tab.
        openMe();
        assertTrue(host.texts().toString(), host.texts().contains("Dream-01"));
        tap(R.id.row_clock);
        // Now that the pillow is connected, the clock row opens the alarm clock screen.
        assertTrue(host.texts().contains(home.getString(R.string.alarm_clock)));
        // This only makes the hub current again; the clock screen above it is not finished.
        back(home);
        tap(R.id.row_device);
        assertTrue(host.texts().contains(home.getString(R.string.equipment)));
    }

    /** J24: nickname, sex, birthday, height and weight edited and saved to the server. */
    @Test
    public void personalInfo() throws Exception {
        // home() waits until the pillow is connected and has reported its version and uuid, so
        // every row here is already usable.
        home("13800000024");
        Activity home = openMe();
        Activity form = tap(R.id.row_user_info);
        // The form's edit fields are collected in view-tree order; the test relies on nickname,
        // height and weight being first, second and third.
        List<EditText> inputs = inputs(form.getWindow().getDecorView(), new java.util.ArrayList<>());
        inputs.get(0).setText("Mara");
        inputs.get(1).setText("171");
        inputs.get(2).setText("62");
        NiceSpinner sex = form.findViewById(R.id.spinner_sex);
        sex.performClick();
        // The spinner's popup is a private field, read by reflection so that an item can be
        // clicked without a real touch on the list.
        Field popup = NiceSpinner.class.getDeclaredField("popup");
        popup.setAccessible(true);
        ListPopupWindow list = (ListPopupWindow) popup.get(sex);
        // Item 1 is the sex value 1 that the server record is checked for below.
        list.performItemClick(1);
        birthdayRow(form).performClick();
        host.run(200);
        DatePickerDialog picker = (DatePickerDialog) AppHost.dialog();
        // DatePicker months count from zero, so month 6 here is July and the row shows 1992-07-09.
        picker.getDatePicker().updateDate(1992, 6, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(200);
        assertTrue(host.texts().toString(), host.texts().contains("1992-07-09"));
        tap(R.id.tv_toolbar_right);
        // 1.5 seconds of host time lets the save request reach the server before the user record
        // is read back.
        host.run(1500);
        JsonObject user = serverUser();
        assertEquals("Mara", user.get("nickName").getAsString());
        assertEquals(1, user.get("sex").getAsInt());
        assertEquals("1992-07-09", user.get("birthday").getAsString());
        // Height and weight come back as the same strings the fields held.
        assertEquals("171", user.get("height").getAsString());
        assertEquals("62", user.get("weight").getAsString());
        assertTrue(form.isFinishing());
    }

    /** J25: versions and state; the server refuses the licence, so the pillow stays not activated; bind and unbind. */
    @Test
    public void device() throws Exception {
        home("13800000025");
        openMe();
        Activity device = tap(R.id.row_device);
        // The screen lists the pillow as connecting, the two firmware versions 1.0.2 and 1.0.3,
        // the not-activated state and the bind button.
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList(
                "NICE NITE (" + device.getString(R.string.bluetooth_connecting) + ")", "1.0.2", "1.0.3",
                device.getString(R.string.not_active), device.getString(R.string.binding))));
        tap(R.id.tv_device_state);
        assertTrue(host.texts().contains(device.getString(R.string.device_need_active)));
        // Confirming the activation dialog asks the server for a licence, and the refusal arrives
        // as a toast carrying the server's message.
        AppHost.dialog().findViewById(R.id.btn_confirm_left).performClick();
        until(() -> "no licence is issued for this device".equals(AppHost.toast()), 15000);
        assertTrue(host.texts().contains(device.getString(R.string.not_active)));
        tap(R.id.btn_device_bind);
        // The bind button toggles: after binding it offers unbinding, and the server holds the
        // pillow's MAC as device_id.
        until(() -> host.texts().contains(device.getString(R.string.Untying_equip)), 5000);
        assertEquals(pillow.getMac(), serverUser().get("device_id").getAsString());
        // A second of host time passes before the second tap so the bind round trip has settled.
        host.run(1000);
        tap(R.id.btn_device_bind);
        until(() -> host.texts().contains(device.getString(R.string.binding)), 5000);
        // Unbinding leaves device_id as an empty string rather than removing the field.
        assertEquals("", serverUser().get("device_id").getAsString());
    }

    /** J26: hour and minute wheels and the switch; saved, sent to the pillow and shown in the hub. */
    @Test
    public void alarmClock() throws Exception {
        home("13800000026");
        Activity home = openMe();
        Activity clock = tap(R.id.row_clock);
        WheelView hour = clock.findViewById(R.id.wv_clock_hour);
        WheelView minute = clock.findViewById(R.id.wv_clock_minute);
        // With no stored clock the wheels start at 10 and 15, and an item's index is the hour or
        // minute itself.
        assertEquals(10, hour.getCurrentItem());
        assertEquals(15, minute.getCurrentItem());
        assertTrue(host.texts().contains(clock.getString(R.string.alarm_off)));
        // Dragging the hour wheel down three items moves it from 10 to 7; dragging the minute
        // wheel up fifteen items moves it from 15 to 30.
        drag(hour, 3);
        drag(minute, -15);
        // The switch starts off, so one click turns the alarm on.
        host.view(R.id.sw_clock).performClick();
        host.run(100);
        assertTrue(host.texts().contains(clock.getString(R.string.alarm_on)));
        tap(R.id.tv_toolbar_right);
        assertTrue(clock.isFinishing());
        // The pillow receives the alarm after the screen closes; the test waits up to three
        // seconds for it to turn on.
        until(() -> pillow.isAlarmOn(), 3000);
        assertEquals(7, pillow.getAlarmHour());
        assertEquals(30, pillow.getAlarmMinute());
        back(home);
        // Switching to the first tab and back to Me makes the hub show the saved clock as "7 :
        // 30".
        ViewGroup tabs = (ViewGroup) ((ViewGroup) host.view(R.id.tab_bar)).getChildAt(0);
        tabs.getChildAt(0).performClick();
        host.run(300);
        openMe();
        assertTrue(host.texts().toString(), host.texts().contains("7 : 30"));
    }

    /** Drags the wheel by whole items, down (positive) to earlier ones, up to later ones. */
    private void drag(WheelView wheel, int items) throws Exception {
        // One item is taken as a fifth of the wheel's height, so the drag distance is items times
        // that fifth; for a 500 px wheel, drag 3 moves 300 px down from the middle.
        float h = wheel.getHeight() / 5f;
        float y = wheel.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // All three events share one down time and stay at x 10, and the move and the lift end at
        // the same point.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, y + items * h, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, y + items * h, 0));
        // The wheel gets 100 ms of host time to settle before the caller reads its current item.
        host.run(100);
    }

    /** J27: security and language open; sensitivity, shown as the slider position, only while connected. */
    @Test
    public void settings() throws Exception {
        login("13800000027");
        AppHost.grant(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A stored sensitivity of 1 corresponds to slider position 6 - 1 = 5, which the settings
        // row shows.
        SpUtils.getInstance().put("sensitivity", 1);
        host = new AppHost().launch().run(1000);
        openMe();
        Activity settings = tap(R.id.row_setting);
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList(
                settings.getString(R.string.Check), "5")));
        // With no pillow connected, the sensitivity row stays on settings and shows the
        // connect-failure toast, just as the clock row does in the hub.
        assertSame(settings, tap(R.id.row_sensitivity));
        assertEquals(settings.getString(R.string.blk_connect_fail), AppHost.toast());
        pillow = com.ry.nicenite.pillow.Pillow.install("Dream-01", "AA:BB:CC:DD:EE:01");
        until(() -> BleDeviceManager.getInstance().isConnected(), 20000);
        tap(R.id.row_sensitivity);
        assertTrue(host.texts().contains(settings.getString(R.string.sensitivity_setting)));
        back(settings);
        tap(R.id.row_security);
        assertTrue(host.texts().contains(settings.getString(R.string.accounts_Security)));
        back(settings);
        assertTrue(tap(R.id.row_langue) instanceof LangueActivity);
    }

    /** J28: the slider moved to 1 sends and stores 5, the mirror the pillow expects. */
    @Test
    public void sensitivity() throws Exception {
        home("13800000028");
        openMe();
        tap(R.id.row_setting);
        Activity screen = tap(R.id.row_sensitivity);
        // A lift at x 5 of the slider sets position 1, which is sent and stored as 6 - 1 = 5.
        touchUp(host.view(R.id.sb_voice), 5, 10);
        tap(R.id.tv_toolbar_right);
        assertTrue(screen.isFinishing());
        until(() -> pillow.getSensitivity() == 5, 3000);
        // The stored value is read only after the pillow has received it.
        assertEquals(5, SpUtils.getInstance().getInt("sensitivity", 0));
    }

    /**
     * Walks the view tree depth first, adds each EditText to out in child order and returns that
     * same list.
     */
    private static List<EditText> inputs(android.view.View v, List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                inputs(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The birthday row: the clickable row holding the birthday label. */
    private static android.view.View birthdayRow(Activity form) {
        // Takes the first touchable LinearLayout in the decor view, so this works only while the
        // birthday row is the first such layout the form exposes.
        for (android.view.View v : form.getWindow().getDecorView().getTouchables()) {
            if (v instanceof android.widget.LinearLayout) {
                return v;
            }
        }
        throw new AssertionError("no birthday row");
    }
}
