/*
 * Tests three rules behind the me-area screens: an empty feedback, the FAQ search and the tap
 * counter of the hidden mode switch. Before each test a new account is logged in. Each test then
 * starts one screen through AppHost, either ContainerActivity hosting a fragment or FaqActivity
 * directly. It drives the screen with clicks and text and checks toasts, list sizes, the test
 * server's stored feedback and the app-wide mode kept in TApplication and SpUtils.
 */
package com.ry.nicenite.me2;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.melratec.bluetooth.ibridge.BluetoothIBridgeDevice;
import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.app.TApplication;
import com.ry.nicenite.ui.aboutus.AboutUsFragment;
import com.ry.nicenite.ui.faq.FaqActivity;
import com.ry.nicenite.ui.feedback.FeedbackFragment;
import com.ry.nicenite.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.goldze.mvvmhabit.base.ContainerActivity;
import unnamed.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the screens of J30-J32 rest on: empty feedback, FAQ search, the tap counter of the hidden mode switch. */
@RunWith(RobolectricTestRunner.class)
public class Me2RulesTest {
    /**
     * Appended to the phone prefix so that every test registers a new account. It is static
     * because JUnit builds a new instance for each test, so an instance field would restart at 0.
     * The first test gets "13800000040", the next "13800000041".
     */
    private static int accounts;
    private final AppHost host = new AppHost();

    @Before
    public void loggedIn() throws Exception {
        // As the splash does with the stored token.
        UserSession.getInstance().setToken(AppHost.loggedIn("1380000004" + accounts++, "abc123"));
    }

    /**
     * ContainerActivity picks the fragment from its canonical class name under
     * ContainerActivity.FRAGMENT. The 500 ms run lets the fragment lay out before views are looked
     * up.
     */
    private AppHost container(Class<?> fragment) throws Exception {
        return host.start(new Intent(AppHost.app(), ContainerActivity.class)
                .putExtra(ContainerActivity.FRAGMENT, fragment.getCanonicalName())).run(500);
    }

    @Test
    public void emptyFeedbackIsRefusedByTheAppAndBlankByTheServer() throws Exception {
        int before = AppHost.server().feedback.size();
        container(FeedbackFragment.class);
        Me2Screens.tap(host, "Submit");
        // With the field never touched, the app refuses locally with its own prompt.
        assertEquals("Please enter your feedback", AppHost.toast());

        // Whitespace-only text gets past the app's own check, so the request reaches the server,
        // which answers with its empty message.
        Me2Screens.edit(host, 0).setText("   ");
        Me2Screens.tap(host, "Submit");
        assertEquals("the feedback is empty", AppHost.toast());
        // The unchanged count shows the server stored nothing, and the screen stays open for
        // another try.
        assertEquals(before, AppHost.server().feedback.size());
        assertFalse(host.current.isFinishing());
    }

    @Test
    public void faqSearchFiltersTheList() throws Exception {
        host.start(new Intent(AppHost.app(), FaqActivity.class)).run(1500);
        RecyclerView list = (RecyclerView) host.view(R.id.rv_faq);
        // 4 is every entry the test server holds.
        assertEquals(4, list.getAdapter().getItemCount());

        EditText search = (EditText) host.view(R.id.et_search);
        search.setText("nothing like this");
        host.click(R.id.btn_search).run(1500);
        // A query that matches nothing must empty the list rather than keep the old rows.
        assertEquals(0, list.getAdapter().getItemCount());

        // The keyboard's search key searches as the button does.
        search.setText("SENSITIVITY");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.run(1500);
        // An upper-case query still finds the one lower-case entry, so the match does not depend
        // on case.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(host.texts().contains("How do I change the sensitivity?"));

        search.setText("");
        host.click(R.id.btn_search).run(1500);
        // An empty query restores all four entries.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void modeSwitchNeedsElevenQuickTaps() throws Exception {
        // The stored preference and the in-memory mode are both set to classic, so the screen and
        // the assertions start from the same mode.
        SpUtils.getInstance().put("tooth_mode", BluetoothIBridgeDevice.DEVICE_TYPE_CLASSIC);
        TApplication.toothMode = BluetoothIBridgeDevice.DEVICE_TYPE_CLASSIC;
        container(AboutUsFragment.class);
        // Ten quick taps, one short of the switch; the pause after them must reset the count.
        for (int i = 0; i < 10; i++) {
            host.click(R.id.mode_switch_view);
        }
        // A pause of more than 1.5 s starts the count again.
        host.run(1600);
        for (int i = 0; i < 10; i++) {
            host.click(R.id.mode_switch_view);
        }
        // Twenty taps in all, but split by the pause, so the mode is still classic and the screen
        // still open.
        assertEquals(BluetoothIBridgeDevice.DEVICE_TYPE_CLASSIC, TApplication.toothMode);
        assertFalse(host.current.isFinishing());

        // The eleventh quick tap switches to BLE, stores it under the same key, disables the view
        // against further taps and closes the screen.
        host.click(R.id.mode_switch_view);
        assertEquals(BluetoothIBridgeDevice.DEVICE_TYPE_BLE, TApplication.toothMode);
        assertEquals(BluetoothIBridgeDevice.DEVICE_TYPE_BLE, SpUtils.getInstance().getInt("tooth_mode", -1));
        assertFalse(host.view(R.id.mode_switch_view).isEnabled());
        assertTrue(host.current.isFinishing());
    }
}
