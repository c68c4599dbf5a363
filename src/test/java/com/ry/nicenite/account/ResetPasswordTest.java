/*
 * Tests the two-step password change. On the first screen the phone is proved with an SMS code,
 * and on the second the new password is set. Reached from Login's forgot-password link, the flow
 * ends on Login; reached from Settings when logged in, it ends on Home. In both cases a server
 * login with the new password checks the result. The first screen's boxes are reached by position
 * with field: 0 for the phone and 1 for the code.
 */
package com.ry.nicenite.account;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.ui.home.activity.HomeActivity;
import com.ry.nicenite.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ry.nicenite.account.AccountScreens.field;
import static com.ry.nicenite.account.AccountScreens.s;
import static com.ry.nicenite.account.AccountScreens.tap;
import static com.ry.nicenite.account.AccountScreens.until;
import static com.ry.nicenite.account.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J8 phone verified by SMS code (ModificationFragment), then J7 the new password (ConfirmFragment). */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Before
    public void freshStart() {
        AccountScreens.freshSession();
    }

    @Test
    public void forgotPasswordByCode() throws Exception {
        // The account must exist with the old password so the change has something to replace.
        AppHost.account("13900004001", "abc123");
        AppHost host = AccountScreens.launch();
        tap(host, s(R.string.fgt_pwd));
        assertTrue(host.texts().contains(s(R.string.fgt_pwd)));
        field(host, 0).setText("13900004001");
        tap(host, s(R.string.get_code));
        until(host, () -> AccountScreens.countingDown(host));
        field(host, 1).setText("" + AppHost.server().lastCode("13900004001"));
        // next does not check the code itself; it travels to the server with the new password from
        // the second screen.
        tap(host, s(R.string.d3_next));

        // The second screen keeps the forgot-password title.
        assertTrue(host.texts().contains(s(R.string.fgt_pwd)));
        type(host, R.id.et_confirm_password, "new123");
        type(host, R.id.et_confirm_new_password, "new123");
        host.click(R.id.btn_confirm_submit);
        until(host, () -> host.current instanceof LoginActivity);
        // From Login, the change ends back on Login with the register_succeed toast.
        assertEquals(s(R.string.register_succeed), AppHost.toast());
        assertEquals(200, AppHost.post("app/login", "name=13900004001&password=new123").get("code").getAsInt());
    }

    @Test
    public void fromSecurityWithCodeAndPasswordChecks() throws Exception {
        // Starts on a logged-in Home for this phone, so the change is reached through Me, Settings
        // and Account security.
        AppHost host = AccountScreens.home("13900004002");
        tap(host, s(R.string.tab_mine));
        host.click(R.id.row_setting);
        tap(host, s(R.string.accounts_Security));
        tap(host, s(R.string.security_modification));
        assertTrue(host.texts().contains(s(R.string.security_modification)));
        field(host, 0).setText("13900004002");
        tap(host, s(R.string.get_code));
        until(host, () -> AccountScreens.countingDown(host));
        // next with the code box empty is refused locally with reminder_validat, before any server
        // call.
        tap(host, s(R.string.d3_next));
        assertEquals(s(R.string.reminder_validat), AppHost.toast());
        field(host, 1).setText("" + AppHost.server().lastCode("13900004002"));
        tap(host, s(R.string.d3_next));

        // Both password boxes are empty, which gives enter_pwd.
        host.click(R.id.btn_confirm_submit);
        assertEquals(s(R.string.enter_pwd), AppHost.toast());
        type(host, R.id.et_confirm_password, "xyz789");
        // Only the first box is filled, which gives reminder_paw, the same toast as a mismatch.
        host.run(1000).click(R.id.btn_confirm_submit);
        assertEquals(s(R.string.reminder_paw), AppHost.toast());
        type(host, R.id.et_confirm_password, "xyzxyz");
        type(host, R.id.et_confirm_new_password, "xyzxyz");
        host.run(1000).click(R.id.btn_confirm_submit);
        // Letters-only passwords that match are refused with warm_password.
        assertEquals(s(R.string.warm_password), AppHost.toast());
        type(host, R.id.et_confirm_password, "xyz789");
        type(host, R.id.et_confirm_new_password, "xyz788");
        host.run(1000).click(R.id.btn_confirm_submit);
        // xyz789 against xyz788 differ by one digit and get reminder_paw.
        assertEquals(s(R.string.reminder_paw), AppHost.toast());
        type(host, R.id.et_confirm_new_password, "xyz789");
        host.run(1000).click(R.id.btn_confirm_submit);
        // From Settings, the change ends on Home rather than Login.
        until(host, () -> host.current instanceof HomeActivity);
        assertEquals(200, AppHost.post("app/login", "name=13900004002&password=xyz789").get("code").getAsInt());
    }

    /** The server keeps the code to itself and checks it with the new password: a wrong one changes nothing. */
    @Test
    public void wrongCodeRefusedByServer() throws Exception {
        AppHost.account("13900004003", "abc123");
        AppHost host = AccountScreens.launch();
        tap(host, s(R.string.fgt_pwd));
        field(host, 0).setText("13900004003");
        tap(host, s(R.string.get_code));
        until(host, () -> AccountScreens.countingDown(host));
        // A code the server never issued; the screen accepts it and moves on because only the
        // server checks it.
        field(host, 1).setText("1");
        tap(host, s(R.string.d3_next));
        type(host, R.id.et_confirm_password, "new123");
        type(host, R.id.et_confirm_new_password, "new123");
        host.click(R.id.btn_confirm_submit);
        // The server's refusal comes back as the toast text.
        until(host, () -> "the verification code is wrong".equals(AppHost.toast()));
        // The old password still logs in, so the refused change left the account as it was.
        assertEquals(200, AppHost.post("app/login", "name=13900004003&password=abc123").get("code").getAsInt());
    }
}
