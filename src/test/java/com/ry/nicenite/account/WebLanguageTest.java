/*
 * Checks the web screen that shows bundled agreement pages, and the language setting reached from
 * Me, Settings and Language. loadedUrl reads from Robolectric's WebView shadow the URL last handed
 * to the WebView, since nothing is rendered in the test. The language test stores a choice under
 * the "langue" preference. It then checks that choice both on the running Home and after a new
 * launch.
 */
package com.ry.nicenite.account;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.ui.home.activity.HomeActivity;
import com.ry.nicenite.ui.langue.LangueActivity;
import com.ry.nicenite.ui.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.LanguageUtils;
import unnamed.SpUtils;

import static com.ry.nicenite.account.AccountScreens.s;
import static com.ry.nicenite.account.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9 the web pages (agreement / privacy from assets, by language) and J10 the language chosen in Settings. */
@RunWith(RobolectricTestRunner.class)
public class WebLanguageTest {

    @Before
    public void freshStart() {
        AccountScreens.freshSession();
    }

    private static String loadedUrl(AppHost host) {
        // Returns the URL the WebView was last told to load; no page is fetched or drawn.
        return shadowOf((WebView) host.view(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void agreementPageOpensAndCloses() throws Exception {
        AppHost host = AccountScreens.launch();
        tap(host, s(R.string.sign_up));
        // The Register instance is kept to show later that closing the web screen leaves it open.
        Activity register = host.current;
        host.click(R.id.tv_register_agreement);
        assertTrue(host.current instanceof WebViewActivity);
        assertEquals("file:///android_asset/userProtocol_en.html", loadedUrl(host));
        assertTrue(((WebView) host.view(R.id.web_view)).getSettings().getJavaScriptEnabled());
        assertTrue(host.texts().contains(s(R.string.reminder_user_agreement)));
        // h5_back finishes only the web screen; the Register under it is not finishing.
        host.click(R.id.h5_back);
        assertTrue(host.current.isFinishing());
        assertFalse(register.isFinishing());
    }

    @Test
    public void languageChosenInSettingsIsApplied() throws Exception {
        AppHost host = AccountScreens.home("13900005001");
        tap(host, s(R.string.tab_mine));
        host.click(R.id.row_setting);
        host.click(R.id.row_langue);
        assertTrue(host.current instanceof LangueActivity);
        // Never chosen: the screen asks for a choice, without a way back.
        assertTrue(host.texts().contains(s(R.string.d2_langue_hint)));
        // The toolbar's back icon is hidden on a first choice, so the screen cannot be left
        // without picking.
        assertFalse(host.view(R.id.iv_toolbar_left).isShown());
        host.click(R.id.rb_langue_zero);
        // save applies the choice, and after a second of host time Home is current again.
        tap(host, s(R.string.save)).run(1000);
        assertTrue(host.current instanceof HomeActivity);
        // Radio button zero stores 0 under langue, Home's tab reads 我的, and
        // LanguageUtils.getLanguages reports 1.
        assertEquals(0, SpUtils.getInstance().getInt("langue", -1));
        assertTrue(host.texts().toString(), host.texts().contains("我的"));
        assertEquals(1, LanguageUtils.getLanguages());

        // The choice holds from the next start on; English back the same way.
        host = AccountScreens.launch();
        // A new launch reads the stored choice, so Home shows the chosen language from the start.
        assertTrue(host.texts().toString(), host.texts().contains("我的"));
        tap(host, "我的");
        host.click(R.id.row_setting);
        host.click(R.id.row_langue);
        // On reopening, the stored choice is already checked and the first-choice prompt is
        // absent.
        assertTrue(((RadioButton) host.view(R.id.rb_langue_zero)).isChecked());
        assertFalse(host.texts().contains("请选择语言"));
        host.click(R.id.rb_langue_one);
        // The toolbar's right button is clicked by id because the save label is now in the other
        // language; rb_langue_one brings English back and getLanguages reports 2.
        host.click(R.id.tv_toolbar_right).run(1000);
        assertTrue(host.texts().toString(), host.texts().contains(s(R.string.tab_mine)));
        assertEquals("Me", s(R.string.tab_mine));
        assertEquals(2, LanguageUtils.getLanguages());
    }
}
