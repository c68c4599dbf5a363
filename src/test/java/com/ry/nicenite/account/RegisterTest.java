/*
 * Covers registration on RegisterActivity. The register helper opens it from Login, types a phone,
 * asks for a code and types the code the server issued. Each test then adds the passwords and,
 * where needed, the agreement tick. One test completes an account and proves it with a server
 * login. The other walks the checks Register runs before sending anything, each with its toast,
 * ending on the server's refusal of an existing number.
 */
package com.ry.nicenite.account;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.ui.login.LoginActivity;
import com.ry.nicenite.ui.register.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ry.nicenite.account.AccountScreens.s;
import static com.ry.nicenite.account.AccountScreens.tap;
import static com.ry.nicenite.account.AccountScreens.until;
import static com.ry.nicenite.account.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J6 register: code, agreement toggle, password rules, account created or "user exists". */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void freshStart() {
        AccountScreens.freshSession();
    }

    /**
     * Waits for the countdown before reading lastCode, so the code typed is the one just issued
     * for this phone.
     */
    private static AppHost register(String phone) throws Exception {
        AppHost host = AccountScreens.launch();
        tap(host, s(R.string.sign_up));
        assertTrue(host.current instanceof RegisterActivity);
        type(host, R.id.et_register_phone, phone);
        host.click(R.id.tv_register_get_code);
        until(host, () -> AccountScreens.countingDown(host));
        type(host, R.id.et_register_code, "" + AppHost.server().lastCode(phone));
        return host;
    }

    @Test
    public void registerCreatesAccount() throws Exception {
        AppHost host = register("13900003001");
        type(host, R.id.et_register_password, "abc123");
        type(host, R.id.et_register_confirm, "abc123");
        // Ticks the agreement before next; it is the one step this test adds besides the two
        // password fields.
        host.click(R.id.iv_register_agreement);
        host.click(R.id.btn_register_next);
        until(host, () -> host.current instanceof LoginActivity);
        // A server login with the same phone and password returning 200 shows the account was
        // created with that password.
        assertEquals(200, AppHost.post("app/login", "name=13900003001&password=abc123").get("code").getAsInt());
    }

    @Test
    public void registerMessages() throws Exception {
        // The account exists beforehand, so once every local check passes, the server answers with
        // register_user_exist.
        AppHost.account("13900003002", "abc123");
        AppHost host = register("13900003002");
        // The phone is cleared after the code was sent, so the phone check is the first to fail.
        type(host, R.id.et_register_phone, "");
        host.run(1000).click(R.id.btn_register_next);
        assertEquals(s(R.string.enter_phone), AppHost.toast());
        type(host, R.id.et_register_phone, "13900003002");
        host.run(1000).click(R.id.btn_register_next);
        assertEquals(s(R.string.enter_pwd), AppHost.toast());
        type(host, R.id.et_register_password, "abcdef");
        host.run(1000).click(R.id.btn_register_next);
        // A password with an empty confirmation gets reminder_paw, the same toast as a mismatch
        // below.
        assertEquals(s(R.string.reminder_paw), AppHost.toast());
        type(host, R.id.et_register_confirm, "abcdef");
        host.run(1000).click(R.id.btn_register_next);
        // abcdef typed twice matches but is refused with warm_password, a check on the password's
        // content that is separate from the match check.
        assertEquals(s(R.string.warm_password), AppHost.toast());
        type(host, R.id.et_register_password, "abc456");
        type(host, R.id.et_register_confirm, "abc465");
        host.run(1000).click(R.id.btn_register_next);
        // abc456 against abc465 differ only in the order of two digits and still get reminder_paw.
        assertEquals(s(R.string.reminder_paw), AppHost.toast());
        type(host, R.id.et_register_confirm, "abc456");
        host.run(1000).click(R.id.btn_register_next);
        until(host, () -> s(R.string.register_user_exist).equals(AppHost.toast()));
        assertTrue(host.current instanceof RegisterActivity);
    }
}
