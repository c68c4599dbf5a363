/*
 * Walks a new account from the me tab through settings to account security. It checks the phone is
 * shown, then changes the password using the code the test server recorded for that phone. Proof
 * that the change reached the server is a login with the new password. The test then logs out and
 * expects LoginActivity with the session cleared.
 */
package com.ry.nicenite.me2;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.ui.home.activity.HomeActivity;
import com.ry.nicenite.ui.login.LoginActivity;
import com.ry.nicenite.utils.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J29: account security (me tab, settings) of a new account (no profile yet): the phone, a new password through the SMS
 * code, log out to Login.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    private static final String PHONE = "13800000029";

    @Test
    public void showsPhoneChangesPasswordBySmsCodeAndLogsOut() throws Exception {
        AppHost host = Me2Screens.meTab(PHONE);
        Me2Screens.tap(host, "Settings");
        Me2Screens.tap(host, "Account security");
        // The screen must show the account's phone as registered; the full list of texts is the
        // failure message.
        assertTrue(host.texts().toString(), host.texts().contains(PHONE));

        Me2Screens.tap(host, "Change password");
        assertTrue(host.texts().toString(), host.texts().contains(PHONE));
        Me2Screens.tap(host, "Get code");
        // The countdown label proves the code request went out.
        assertTrue(host.texts().toString(), host.texts().stream().anyMatch(t -> t.matches("Resend in \\d+s")));
        // The code field is the second visible EditText, after the phone. Its value is the last
        // code the test server issued for this phone.
        Me2Screens.edit(host, 1).setText(String.valueOf(AppHost.server().lastCode(PHONE)));
        Me2Screens.tap(host, "Next");
        // Both fields get the same new password, so the two-field comparison passes.
        Me2Screens.edit(host, 0).setText("xyz789abc");
        Me2Screens.edit(host, 1).setText("xyz789abc");
        host.click(R.id.btn_confirm_submit).run(2000);
        assertTrue(host.current instanceof HomeActivity);
        // A direct login with the new password answering 200 shows the server, not just the app,
        // holds the change.
        assertEquals(200, AppHost.post("app/login", "name=" + PHONE + "&areaCode=86&password=xyz789abc")
                .get("code").getAsInt());

        Me2Screens.tap(host, "Me");
        Me2Screens.tap(host, "Settings");
        Me2Screens.tap(host, "Account security");
        Me2Screens.tap(host, "Exit");
        assertTrue(host.current.getClass().getSimpleName(), host.current instanceof LoginActivity);
        // Reaching Login is not enough; the session itself must report logged out.
        assertFalse(UserSession.getInstance().isLogin());
    }
}
