/*
 * Checks what the record tab does for a user who has not allowed data collection, and where the
 * prompt's Authorize button leads. RecordHost.home logs in with consent off and connects the
 * pillow, RecordHost.tab opens the record tab, and the test then searches the dialogs Robolectric
 * has recorded as shown.
 */
package com.ry.nicenite.record;

import android.app.Dialog;
import android.widget.TextView;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.ui.helpusimprove.HelpUsImproveFragment;
import com.ry.nicenite.utils.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.goldze.mvvmhabit.base.ContainerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J20: without the collect-data consent the record tab asks for it; Authorize opens Help us improve. */
@RunWith(RobolectricTestRunner.class)
public class RecordConsentTest {
    @Test
    public void recordTabAsksForConsentAndAuthorizeOpensHelpUsImprove() throws Exception {
        AppHost host = RecordHost.home("13900000020", false);
        RecordHost.tab(host, 1);

        Dialog prompt = null;
        // Every dialog shown so far is scanned, and the last ConfirmDialog still showing wins, so
        // an earlier dialog that was already dismissed cannot be taken for the prompt.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ConfirmDialog && d.isShowing()) {
                prompt = d;
            }
        }
        assertNotNull(prompt);
        // Both texts are compared with the app's own string resources, not literals, so the check
        // does not depend on the wording of any one translation.
        assertEquals(host.current.getString(R.string.need_collect_request),
                ((TextView) prompt.findViewById(R.id.tv_confirm_content)).getText().toString());
        TextView authorize = prompt.findViewById(R.id.btn_confirm_left);
        assertEquals(host.current.getString(R.string.authorize), authorize.getText().toString());

        authorize.performClick();
        host.run(1000);
        // Only the type of the container's first fragment is checked, which is enough to tell
        // which page Authorize opened.
        assertTrue(host.current instanceof ContainerActivity);
        assertTrue(((ContainerActivity) host.current).getSupportFragmentManager().getFragments().get(0)
                instanceof HelpUsImproveFragment);
    }
}
