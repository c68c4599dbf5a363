/*
 * Tests the music tab against an emulated pillow. Slot names come from the catalogue, the volume
 * slider follows the pillow's volume, and rows play and pause tracks. A refresh reloads the list.
 * The second test checks that rows replaced by a reload, and the tab after leaving it for Home,
 * stop reacting to bus events. RxJava's error handler is swapped to collect errors and restored in
 * a finally block.
 */
package com.ry.nicenite.music;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.entity.DevMusicDownLoadPack;
import com.ry.nicenite.pillow.Pillow;
import com.ry.nicenite.ui.music.MusicItemViewModel;
import com.ry.nicenite.utils.CustomSeekbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.plugins.RxJavaPlugins;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import unnamed.RxBus;
import unnamed.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J21: the music tab shows the pillow's tracks, plays and pauses them on the pillow, sets its volume, refreshes. */
@RunWith(RobolectricTestRunner.class)
public class MusicTabTest {

    /**
     * Running before and after keeps state left by another test class from leaking in or out.
     */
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
        // The slider's private progress is read by reflection; 4 is the fifth step, counting from
        // 0.
        assertEquals(4, Music.field(volume, "progress"));

        final CheckBox second = Music.rows(host, R.id.rv_music).get(1).findViewById(R.id.cb_music_item);
        second.performClick();
        // Tapping row 1 must make the pillow play slot 2.
        Music.await(host, 3000, () -> pillow.isPlaying());
        assertEquals(2, pillow.getPlayingTrack());
        assertTrue(second.isChecked());
        // Lets the track play a while before the second tap pauses it.
        host.run(1200);
        second.performClick();
        Music.await(host, 3000, () -> !pillow.isPlaying());
        assertFalse(second.isChecked());

        // A release at the left edge sets the lowest step, which reaches the pillow as volume 4.
        // The right edge gives 39 and step 5.
        Music.touchUp(volume, 0);
        Music.await(host, 3000, () -> pillow.getVolume() == 4);
        Music.touchUp(volume, volume.getWidth() - 1);
        Music.await(host, 3000, () -> pillow.getVolume() == 39);
        assertEquals(5, Music.field(volume, "progress"));

        TreeMap<Integer, String> tracks = new TreeMap<>();
        tracks.put(1, "2");
        tracks.put(2, "4");
        // The pillow's list changes without the app being told; only the refresh shows the two new
        // rows.
        pillow.setTracks(tracks);
        ((SmartRefreshLayout) host.view(R.id.music_refreshLayout)).autoRefresh();
        Music.await(host, 5000, () -> Music.rows(host, R.id.rv_music).size() == 2);
        assertEquals(Arrays.asList("Soft rain", "White noise"), Music.texts(host, R.id.rv_music, R.id.cb_music_item));
    }

    /**
     * Rows dropped by a reload, and the tab once left for Home, no longer follow the bus: a row keeps its state when
     * the pillow drops out, the closed slider its step when the new connection reports another volume, and a packet
     * sent meanwhile (the tab logs each one) reaches no detached tab.
     */
    @Test
    public void droppedRowsAndLeftTabListenNoLonger() throws Exception {
        AppHost.loggedIn("13800000024", "abc123");
        final Pillow pillow = AppHost.pillow();
        pillow.setVolume(32);
        AppHost host = Music.musicTab();
        final List<Throwable> errors = new ArrayList<>();
        // Errors RxJava would otherwise route to its global handler are collected, so a detached
        // subscriber that fails shows up in errors. reset in finally keeps the handler out of
        // other tests.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            CustomSeekbar volume = (CustomSeekbar) host.view(R.id.sb_music_volume);
            // The adapter is kept so the view models can be compared across the reload.
            final BindingRecyclerViewAdapter<?> list = (BindingRecyclerViewAdapter<?>) ((RecyclerView) host.view(R.id.rv_music)).getAdapter();
            Music.rows(host, R.id.rv_music).get(1).findViewById(R.id.cb_music_item).performClick();
            Music.await(host, 3000, () -> pillow.isPlaying());
            // the second row plays; a reload replaces the rows
            final MusicItemViewModel dropped = (MusicItemViewModel) list.getAdapterItem(1);
            ((SmartRefreshLayout) host.view(R.id.music_refreshLayout)).autoRefresh();
            // A reload builds new view models, so the wait is for a different object at index 1.
            Music.await(host, 5000, () -> list.getItemCount() == 3 && list.getAdapterItem(1) != dropped);
            MusicItemViewModel shown = (MusicItemViewModel) list.getAdapterItem(1);
            // The new row starts checked because the pillow is still playing.
            assertTrue(shown.checked.get());

            ViewGroup tabs = (ViewGroup) ((ViewGroup) host.view(R.id.tab_bar)).getChildAt(0);
            // Tab 0 leaves the music tab for Home.
            tabs.getChildAt(0).performClick();
            host.run(300);
            // On Home the pillow drops out: the app posts "not playing", which a listening row would uncheck.
            pillow.setVolume(11);
            pillow.disconnect();
            host.run(1000);
            // Neither row unchecked, so neither still listens for the not-playing event.
            assertTrue(dropped.checked.get());
            assertTrue(shown.checked.get());
            // a packet of a track transfer, as the Bluetooth manager posts it
            RxBus.getDefault().post(new DevMusicDownLoadPack(1, new byte[256]));
            // connected again, the pillow reports volume 11 (step 2); the closed slider keeps step 5
            host.click(R.id.btn_search_device);
            // The stored volume reaching 11 shows the app received the reconnected pillow's
            // report.
            Music.await(host, 20000, () -> SpUtils.getInstance().getInt("note_music_volume_status", 0) == 11);
            host.run(500);
            // Still 4: the slider left behind ignored the new volume.
            assertEquals(4, Music.field(volume, "progress"));
            // An empty list means nothing failed on the posted packet or the volume report.
            assertEquals("[]", errors.toString());
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
