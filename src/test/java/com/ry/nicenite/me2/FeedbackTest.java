/*
 * Opens feedback from the me tab, picks a type through the spinner's popup, types a message and
 * submits it. It then reads the last entry the server recorded and checks the toast and that the
 * screen closes.
 */
package com.ry.nicenite.me2;

import android.widget.ListPopupWindow;

import com.google.gson.JsonObject;
import com.nicenite.app.R;
import com.ry.nicenite.AppHost;

import org.angmarch.views.NiceSpinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J30: feedback from the me tab: the chosen type and the text reach the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Test
    public void sendsTypeAndTextToTheServer() throws Exception {
        AppHost host = Me2Screens.meTab("13800000030");
        Me2Screens.tap(host, "Feedback");
        NiceSpinner spinner = (NiceSpinner) host.view(R.id.spinner_feedback);
        spinner.performClick();
        // The popup is a private field of NiceSpinner, reached by reflection so an item can be
        // clicked directly.
        Field popup = NiceSpinner.class.getDeclaredField("popup");
        popup.setAccessible(true);
        ((ListPopupWindow) popup.get(spinner)).performItemClick(2);
        // Item 2, shown as Suggestion, is sent as type "3": the type is the position plus one.
        assertEquals("Suggestion", spinner.getText().toString());
        Me2Screens.edit(host, 0).setText("The strap could be softer.");
        Me2Screens.tap(host, "Submit");

        // The last entry is this submission, and its phone is the logged-in one.
        JsonObject sent = AppHost.server().feedback.get(AppHost.server().feedback.size() - 1);
        assertEquals("13800000030", sent.get("phone").getAsString());
        assertEquals("3", sent.get("type").getAsString());
        assertEquals("The strap could be softer.", sent.get("content").getAsString());
        assertEquals("Submitted, thank you", AppHost.toast());
        assertTrue(host.current.isFinishing());
    }
}
