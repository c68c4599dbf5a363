package com.ry.nicenite.music;

import android.view.View;
import android.widget.CheckBox;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.pillow.Pillow;
import com.ry.nicenite.utils.CustomSeekbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J21: the music tab shows the pillow's tracks, plays and pauses them on the pillow, sets its volume, refreshes. */
@RunWith(RobolectricTestRunner.class)
public class MusicTabTest {

    @Before
    @After
    public void release() {
        Music.release();
    }

    @Test
    public void musicTab() throws Exception {
        AppHost.loggedIn("13800000021", "abc123");
        final Pillow pillow = AppHost.pillow();
        pillow.setVolume(32);
        AppHost host = Music.musicTab();
        assertTrue(pillow.isConnected());
        // Slots 1:1, 2:3, 3:4, named from the server's catalogue.
        assertEquals(Arrays.asList("Ocean waves", "Forest night", "White noise"),
                Music.texts(host, R.id.rv_music, R.id.cb_music_item));
        // The pillow's volume 32 is the fifth of the six steps.
        CustomSeekbar volume = (CustomSeekbar) host.view(R.id.sb_music_volume);
        assertEquals(4, Music.field(volume, "progress"));

        final CheckBox second = Music.rows(host, R.id.rv_music).get(1).findViewById(R.id.cb_music_item);
        second.performClick();
        Music.await(host, 3000, () -> pillow.isPlaying());
        assertEquals(2, pillow.getPlayingTrack());
        assertTrue(second.isChecked());
        host.run(1200);
        second.performClick();
        Music.await(host, 3000, () -> !pillow.isPlaying());
        assertFalse(second.isChecked());

        Music.touchUp(volume, 0);
        Music.await(host, 3000, () -> pillow.getVolume() == 4);
        Music.touchUp(volume, volume.getWidth() - 1);
        Music.await(host, 3000, () -> pillow.getVolume() == 39);
        assertEquals(5, Music.field(volume, "progress"));

        TreeMap<Integer, String> tracks = new TreeMap<>();
        tracks.put(1, "2");
        tracks.put(2, "4");
        pillow.setTracks(tracks);
        ((SmartRefreshLayout) host.view(R.id.music_refreshLayout)).autoRefresh();
        Music.await(host, 5000, () -> Music.rows(host, R.id.rv_music).size() == 2);
        assertEquals(Arrays.asList("Soft rain", "White noise"), Music.texts(host, R.id.rv_music, R.id.cb_music_item));
    }
}
