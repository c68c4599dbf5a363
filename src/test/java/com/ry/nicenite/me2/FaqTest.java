/*
 * Opens the FAQ from the me tab and checks both questions the server lists. It then narrows the
 * list with a search for "music", opens that question and checks its answer text.
 */
package com.ry.nicenite.me2;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.ui.faq.FaqActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J31: the FAQ from the me tab: the list from the server, a search, an answer opened. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {
    @Test
    public void listsSearchesAndOpensAnAnswer() throws Exception {
        AppHost host = Me2Screens.meTab("13800000031");
        Me2Screens.tap(host, "FAQ");
        assertTrue(host.current instanceof FaqActivity);
        assertTrue(host.texts().contains("How do I connect the pillow?"));
        assertTrue(host.texts().contains("How do I put music on the pillow?"));

        Me2Screens.edit(host, 0).setText("music");
        // The search gets 1.5 seconds of host time, after which only the music question remains.
        host.click(R.id.btn_search).run(1500);
        assertTrue(host.texts().contains("How do I put music on the pillow?"));
        assertFalse(host.texts().contains("How do I connect the pillow?"));

        // The answer screen shows the question again above its answer.
        Me2Screens.tap(host, "How do I put music on the pillow?");
        assertTrue(host.texts().contains("How do I put music on the pillow?"));
        assertTrue(host.texts().contains("Open the music tab, tap download, pick a track and download it: the track is sent to the pillow."));
    }
}
