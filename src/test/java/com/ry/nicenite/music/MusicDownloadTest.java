/*
 * Tests the download screen against the test server's four-track catalogue and an emulated pillow.
 * Before each test, previews are registered with the Robolectric MediaPlayer so they can play and
 * finish. Each test reaches the music tab, opens the download screen and checks which rows carry
 * the on-pillow marker. It then previews a track or downloads one into the next free or a chosen
 * slot. The bytes that arrive on the pillow are compared with the file the server serves.
 */
package com.ry.nicenite.music;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.pillow.Pillow;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J22: the server's catalogue with the pillow's tracks marked, preview, download of a track into the pillow. */
@RunWith(RobolectricTestRunner.class)
public class MusicDownloadTest {
    /**
     * The order the rows must appear in; row indexes below follow it.
     */
    private static final List<String> CATALOGUE = Arrays.asList("Ocean waves", "Soft rain", "Forest night", "White noise");

    /**
     * Running before and after keeps state left by another test class from leaking in or out.
     */
    @Before
    @After
    public void release() {
        Music.release();
    }

    @Before
    public void previewsPlayable() {
        // MediaPlayer under Robolectric plays what is registered: each track 1 s long. A call that the player's state
        // does not allow (start while it prepares) fails, as on a device, here by throwing.
        for (int code = 1; code <= 4; code++) {
            // Each track is given a duration of 1000 ms and a preparation delay of 100 ms.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track(code)), new ShadowMediaPlayer.MediaInfo(1000, 100));
        }
        // ASSERT makes a call in a state the player does not allow throw, instead of being quietly
        // ignored.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
    }

    private static String track(int code) {
        // The URL the test server serves for a track code; the same URL the app previews and
        // downloads.
        return AppHost.server().url() + "files/music/" + code + ".wav";
    }

    private static byte[] wav(int code) throws Exception {
        // The server's own bytes, used to check the pillow received the file unchanged.
        try (InputStream in = new URL(track(code)).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Opens the download screen from the music tab. */
    private static AppHost downloadScreen(AppHost host) throws Exception {
        host.click(R.id.tv_music_download);
        // Waits until all four rows are bound before reading their names.
        Music.await(host, 3000, () -> Music.rows(host, R.id.rv_music_download).size() == 4);
        assertEquals(CATALOGUE, Music.texts(host, R.id.rv_music_download, R.id.cb_music_download));
        return host;
    }

    private static boolean onDevice(AppHost host, int row) {
        // The downloaded marker is only visible on rows whose track is on the pillow.
        return Music.rows(host, R.id.rv_music_download).get(row).findViewById(R.id.tv_music_downloaded).getVisibility()
                == View.VISIBLE;
    }

    /** Whether a dialog showing this text is open (the list reload's loading dialog may have come and gone since). */
    private static boolean showing(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && AppHost.texts(d.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void previewAndDownloadIntoNextSlot() throws Exception {
        AppHost.loggedIn("13800000022", "abc123");
        final Pillow pillow = AppHost.pillow();
        AppHost host = downloadScreen(Music.musicTab());
        // The pillow holds 1:1, 2:3, 3:4.
        assertEquals(Arrays.asList(true, false, true, true),
                Arrays.asList(onDevice(host, 0), onDevice(host, 1), onDevice(host, 2), onDevice(host, 3)));

        // Row 1 is the one catalogue track the pillow lacks.
        View soft = Music.rows(host, R.id.rv_music_download).get(1);
        CheckBox preview = soft.findViewById(R.id.cb_music_download);
        preview.performClick();
        // 300 ms covers the 100 ms preparation, so playback has started.
        host.run(300);
        assertTrue(preview.isChecked());
        // Unchecked by the player's completion after the one-second track.
        Music.await(host, 3000, () -> !preview.isChecked());

        soft.findViewById(R.id.btn_music_download).performClick();
        // Slots 1 to 3 are taken, so the download must land in slot 4 as id "2". 20 s allows for
        // the transfer running on real threads.
        Music.await(host, 20000, () -> "2".equals(pillow.getTracks().get(4)) && onDevice(host, 1));
        // Byte-for-byte equality proves no packet was lost, reordered or padded into the stored
        // audio.
        assertArrayEquals(wav(2), pillow.getTrackAudio(4));
        assertTrue(showing(host.current.getString(R.string.music_update_success)));

        // Row 0's track is already on the pillow, so the app answers with a toast instead of
        // starting a transfer.
        Music.rows(host, R.id.rv_music_download).get(0).findViewById(R.id.btn_music_download).performClick();
        host.run(300);
        assertEquals(host.current.getString(R.string.downloaded), AppHost.toast());
    }

    /** The server's answer refused (the account was logged in on another phone): the cached rows still preview. */
    @Test
    public void previewFromTheCachedList() throws Exception {
        AppHost.loggedIn("13800000025", "abc123");
        AppHost.pillow();
        AppHost host = Music.musicTab();
        // Logging the same account in again makes the app's token refused, so the download
        // screen's request fails and the rows come from the cached list.
        AppHost.account("13800000025", "abc123");
        downloadScreen(host).run(1000);
        CheckBox preview = Music.rows(host, R.id.rv_music_download).get(2).findViewById(R.id.cb_music_download);
        preview.performClick();
        host.run(300);
        assertTrue(preview.isChecked());
        Music.await(host, 3000, () -> !preview.isChecked());
    }

    @Test
    public void fullPillowAsksForTheSlot() throws Exception {
        AppHost.loggedIn("13800000023", "abc123");
        final Pillow pillow = AppHost.pillow();
        // Ten slots are filled. Slots 4 to 10 hold ids 21 to 27 (17 + 4 up to 17 + 10), which the
        // catalogue lacks, so they show as "unknown".
        TreeMap<Integer, String> tracks = new TreeMap<>();
        tracks.put(1, "1");
        tracks.put(2, "3");
        tracks.put(3, "4");
        for (int slot = 4; slot <= 10; slot++) {
            tracks.put(slot, String.valueOf(17 + slot));
        }
        pillow.setTracks(tracks);
        AppHost host = Music.musicTab();
        Activity home = host.current;
        downloadScreen(host);
        // With no free slot, the download tap opens a slot dialog instead of sending.
        Music.rows(host, R.id.rv_music_download).get(1).findViewById(R.id.btn_music_download).performClick();
        host.run(300);
        Dialog dialog = AppHost.dialog();
        List<String> shown = AppHost.texts(dialog.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ocean waves", "Forest night", "White noise", "unknown")));
        ListView slots = dialog.findViewById(R.id.lv_dialog_music);
        // Child 1 is slot 2, which holds id 3, the Forest night row.
        slots.getChildAt(1).performClick();
        dialog.findViewById(R.id.btn_music_ok).performClick();

        // Slot 2 now holds "2", and Forest night loses its marker. The count stays 10 and no slot
        // 11 appears, so the transfer replaced rather than appended.
        Music.await(host, 20000, () -> "2".equals(pillow.getTracks().get(2)) && onDevice(host, 1));
        assertArrayEquals(wav(2), pillow.getTrackAudio(2));
        assertFalse(onDevice(host, 2));
        assertEquals(10, pillow.getTracks().size());
        assertNull(pillow.getTrackAudio(11));
        // The music tab behind shows the new list too.
        host.current.onBackPressed();
        // The test points host.current back at Home so later view lookups read the music tab.
        host.current = home;
        host.run(300);
        // Only the first four rows are compared; the rest are the unknown slots.
        assertEquals(Arrays.asList("Ocean waves", "Soft rain", "White noise", "unknown"),
                Music.texts(host, R.id.rv_music, R.id.cb_music_item).subList(0, 4));
    }
}
