/*
 * Drives the app from a cold launch to check which screen follows the splash and what the two
 * first-run consent dialogs on Login store. Each test sets shared preference flags before
 * launching, then reads them back after tapping through the dialogs. The flags are is_first_in,
 * is_allow_collect_data and is_allow_behavior_data. The order of put, launch and tap inside a test
 * therefore decides which dialog, if any, is on screen.
 */
package com.ry.nicenite.account;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.entity.WebBean;
import com.ry.nicenite.ui.base.SplashActivity;
import com.ry.nicenite.ui.home.activity.HomeActivity;
import com.ry.nicenite.ui.login.LoginActivity;
import com.ry.nicenite.ui.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import unnamed.SpUtils;

import static com.ry.nicenite.account.AccountScreens.s;
import static com.ry.nicenite.account.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J1 launch (splash fading in, then Login or Home) and J2 the first-run consent dialogs on Login. */
@RunWith(RobolectricTestRunner.class)
public class LaunchConsentTest {

    @Before
    public void freshStart() {
        // Runs before every test, so each test starts from the same session state whatever the
        // previous one left behind.
        AccountScreens.freshSession();
    }

    @Test
    public void splashOpensLoginWithoutTokenAndHomeWithOne() throws Exception {
        // Marks the first run as done, so no consent dialog covers Login and the splash hands
        // straight over to it.
        SpUtils.getInstance().put("is_first_in", false);
        // Frames follow the looper's clock, so the fade is seen: logo, name and slogan start unseen.
        ShadowChoreographer.setPaused(true);
        AppHost host = new AppHost().launch();
        assertTrue(host.current instanceof SplashActivity);
        assertTrue(host.texts().contains(s(R.string.app_name)));
        SplashActivity splash = (SplashActivity) host.current;
        for (int id : new int[]{R.id.iv_logo, R.id.tv_app_name, R.id.tv_app_slogan}) {
            // Zero alpha with zero tolerance: each of the three views must be fully unseen before
            // the fade begins.
            assertEquals(0f, splash.findViewById(id).getAlpha(), 0f);
        }
        // Once 2000 ms have passed, the fade has ended with the slogan at full alpha, and the
        // splash has handed over to Login because no login is stored.
        host.run(2000);
        assertEquals(1f, splash.findViewById(R.id.tv_app_slogan).getAlpha(), 0f);
        assertTrue(splash.isFinishing());
        assertTrue(host.current instanceof LoginActivity);

        // With a stored login, the next launch ends on Home after the same 2000 ms instead of on
        // Login.
        AppHost.loggedIn("13900001001", "abc123");
        host = new AppHost().launch().run(2000);
        assertTrue(host.current instanceof HomeActivity);
    }

    @Test
    public void privacyAgreedThenHelpUsImproveAgreed() throws Exception {
        // is_first_in is not set here, so the privacy dialog covers Login; the text list is the
        // failure message, so a miss shows what was on screen.
        AppHost host = new AppHost().launch().run(2000);
        assertTrue(host.current instanceof LoginActivity);
        assertTrue(host.texts().toString(), host.texts().contains(s(R.string.privacy_warn1)));
        // The first agree leads to the help-us-improve dialog and the second closes it; both data
        // flags are then read with a false default, so they pass only if stored as true.
        tap(host, s(R.string.agree));
        assertTrue(host.texts().contains(s(R.string.help_us_improve_title)));
        tap(host, s(R.string.agree));
        assertNull(AppHost.dialog());
        assertTrue(SpUtils.getInstance().getBoolean("is_allow_collect_data", false));
        assertTrue(SpUtils.getInstance().getBoolean("is_allow_behavior_data", false));
        // Read with a true default, so this passes only if is_first_in was written as false and
        // the dialogs will not come back.
        assertFalse(SpUtils.getInstance().getBoolean("is_first_in", true));
    }

    @Test
    public void agreementLinkNoThanksAndDisagree() throws Exception {
        // The link opens the agreement page of the app's language in the web page screen.
        AppHost host = new AppHost().launch().run(2000);
        // The tapped label is the check string followed by the privacy string wrapped in << and
        // >>, exactly as the link shows it.
        tap(host, s(R.string.check) + "<<" + s(R.string.privacy) + ">>");
        assertTrue(host.current instanceof WebViewActivity);
        // The web screen receives its page as a WebBean parcelable under the "webbean" extra.
        WebBean page = host.current.getIntent().getParcelableExtra("webbean");
        assertEquals("file:///android_asset/userProtocol_en.html", page.getUrl());
        assertTrue(host.texts().contains(s(R.string.privacy)));

        // "No, thanks" turns both data flags off.
        host = new AppHost().launch().run(2000);
        // The first agree closes the privacy dialog, so no_thanks is tapped on the help-us-improve
        // dialog that follows.
        tap(host, s(R.string.agree));
        tap(host, s(R.string.no_thanks));
        // Both flags are read with a true default, so these pass only if they were written as
        // false.
        assertFalse(SpUtils.getInstance().getBoolean("is_allow_collect_data", true));
        assertFalse(SpUtils.getInstance().getBoolean("is_allow_behavior_data", true));

        // Disagree closes Login and stores nothing.
        SpUtils.getInstance().put("is_first_in", true);
        // The first-run flag is set back beforehand so the privacy dialog shows again on this
        // launch.
        host = new AppHost().launch().run(2000);
        tap(host, s(R.string.disagree));
        assertTrue(host.current.isFinishing());
        // Still true after disagree, which shows that the disagree path never wrote is_first_in.
        assertTrue(SpUtils.getInstance().getBoolean("is_first_in", true));
    }
}
