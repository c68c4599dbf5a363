/*
 * Checks Login's two ways in, by password and by SMS code, and the password set after a first code
 * login, all against the server reached through the host. AppHost.account creates an account
 * before the launch. AppHost.server().lastCode reads the code the server issued for a phone, and
 * the test types it in as a user would. Every screen change or toast that depends on a server
 * reply is awaited with until rather than asserted at once.
 */
package com.ry.nicenite.account;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.ui.home.activity.HomeActivity;
import com.ry.nicenite.ui.login.LoginActivity;
import com.ry.nicenite.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.goldze.mvvmhabit.base.ContainerActivity;

import static com.ry.nicenite.account.AccountScreens.s;
import static com.ry.nicenite.account.AccountScreens.tap;
import static com.ry.nicenite.account.AccountScreens.until;
import static com.ry.nicenite.account.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J3 password login, J4 SMS-code login, J7 the password set after a first (code) login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void freshStart() {
        AccountScreens.freshSession();
    }

    @Test
    public void passwordLoginOpensHome() throws Exception {
        // The account exists on the server before the app starts, so the typed phone and password
        // have something to match.
        AppHost.account("13900002001", "abc123");
        AppHost host = AccountScreens.launch();
        type(host, R.id.et_login_phone, "13900002001");
        type(host, R.id.et_login_password, "abc123");
        // Home opens only after the server has answered, hence the wait instead of an immediate
        // check.
        host.click(R.id.btn_login);
        until(host, () -> host.current instanceof HomeActivity);
        assertTrue(UserSession.getInstance().isLogin());
    }

    @Test
    public void passwordLoginMessages() throws Exception {
        AppHost.account("13900002002", "abc123");
        AppHost host = AccountScreens.launch();
        // With nothing typed, the phone check fails first, before the password is looked at.
        host.click(R.id.btn_login);
        assertEquals(s(R.string.enter_phone), AppHost.toast());
        type(host, R.id.et_login_phone, "13900002002");
        host.run(1000).click(R.id.btn_login);
        assertEquals(s(R.string.enter_pwd), AppHost.toast());
        // A wrong password passes the local checks and is refused by the server, whose message
        // comes back as the toast text.
        type(host, R.id.et_login_password, "abc999");
        host.run(1000).click(R.id.btn_login);
        until(host, () -> "the password is wrong".equals(AppHost.toast()));
        // An unknown number is also refused by the server, and Login stays the current screen
        // through all four attempts.
        type(host, R.id.et_login_phone, "13900002999");
        host.run(1000).click(R.id.btn_login);
        until(host, () -> "this phone number has no account".equals(AppHost.toast()));
        assertTrue(host.current instanceof LoginActivity);
    }

    @Test
    public void codeLoginWithCountdown() throws Exception {
        AppHost.account("13900002003", "abc123");
        AppHost host = AccountScreens.launch();
        tap(host, s(R.string.login_phone));
        // After switching to code mode, the switch button offers account login instead.
        assertTrue(host.texts().contains(s(R.string.login_account)));
        type(host, R.id.et_login_phone, "13900002003");
        tap(host, s(R.string.get_code));
        // countingDown shows that the code request went through and the resend button has entered
        // its countdown.
        until(host, () -> AccountScreens.countingDown(host));
        Integer code = AppHost.server().lastCode("13900002003");
        touch(host.view(R.id.tv_login_get_code));
        // The raw touch goes through the view's own touch handling, which a disabled button
        // ignores; after 1100 ms the last code must be unchanged.
        host.run(1100);
        assertEquals("no second code during the countdown", code, AppHost.server().lastCode("13900002003"));
        // 61 seconds of host time let the countdown run out, so the button reads get_code again.
        host.run(61000);
        assertTrue(host.texts().contains(s(R.string.get_code)));
        // The code read now is still the first one issued, because no second request was accepted.
        type(host, R.id.et_login_password, "" + AppHost.server().lastCode("13900002003"));
        host.click(R.id.btn_login);
        until(host, () -> host.current instanceof HomeActivity);
    }

    @Test
    public void firstCodeLoginSetsPassword() throws Exception {
        // No account is created first, so this number is new and the code login leads to the
        // password screen instead of Home.
        AppHost host = AccountScreens.launch();
        tap(host, s(R.string.login_phone));
        type(host, R.id.et_login_phone, "13900002004");
        tap(host, s(R.string.get_code));
        until(host, () -> AccountScreens.countingDown(host));
        type(host, R.id.et_login_password, "" + AppHost.server().lastCode("13900002004"));
        host.click(R.id.btn_login);
        // The password screen runs inside a ContainerActivity, not Home.
        until(host, () -> host.current instanceof ContainerActivity);
        assertTrue(host.texts().contains(s(R.string.security_modification)));

        type(host, R.id.et_confirm_password, "pass12");
        type(host, R.id.et_confirm_new_password, "pass12");
        host.click(R.id.btn_confirm_submit);
        until(host, () -> host.current instanceof HomeActivity);
        // A login through the server's app/login with the new password answering 200 proves the
        // password reached the server.
        assertEquals(200, AppHost.post("app/login", "name=13900002004&password=pass12").get("code").getAsInt());
    }

    /** A finger's tap (down, up), which a disabled view ignores. */
    private static void touch(View v) {
        // Down and up share the same down time and the point (1,1) in view coordinates; the up
        // follows 50 ms later, making a short tap.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
