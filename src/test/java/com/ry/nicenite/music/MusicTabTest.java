package com.ry.nicenite.music;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.pillow.Pillow;
import com.ry.nicenite.utils.CustomSeekbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J21: the music tab shows the pillow's tracks, plays / pauses them on the pillow, sets its volume, refreshes. */
@RunWith(RobolectricTestRunner.class)
public class MusicTabTest {

    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void musicTab() throws Exception {
        AppHost.loggedIn("13800000021", "abc123");
        Pillow pillow = AppHost.pillow();
        pillow.setVolume(32);
        AppHost host = new AppHost().launch().run(12000);
        assertTrue(pillow.isConnected());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) host.view(R.id.tab_bar)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        host.run(500);
        System.out.println("Texts: " + host.texts());
        // the shown volume follows the pillow's reply: 32 is step index 4
        CustomSeekbar seek = (CustomSeekbar) host.view(R.id.sb_music_volume);
        System.out.println("progress " + field(seek, "progress"));
        // play the second track (slot 2, id 3 "Forest night")
        List<View> boxes = new java.util.ArrayList<>();
        ViewGroup list = (ViewGroup) host.view(R.id.rv_music);
        for (int i = 0; i < list.getChildCount(); i++) boxes.add(list.getChildAt(i).findViewById(R.id.cb_music_item));
        boxes.get(1).performClick();
        host.run(1500);
        System.out.println("playing " + pillow.isPlaying() + " track " + pillow.getPlayingTrack() + " checked " + ((CheckBox) boxes.get(1)).isChecked());
        boxes.get(1).performClick();
        host.run(1500);
        System.out.println("playing " + pillow.isPlaying() + " track " + pillow.getPlayingTrack() + " checked " + ((CheckBox) boxes.get(1)).isChecked());
        // volume to the last step
        long t = SystemClock.uptimeMillis();
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, seek.getWidth() - 1, 10, 0));
        host.run(500);
        System.out.println("volume " + pillow.getVolume() + " progress " + field(seek, "progress"));
        // refresh after the pillow's list changed
        TreeMap<Integer, String> tracks = new TreeMap<>();
        tracks.put(1, "2");
        tracks.put(2, "4");
        pillow.setTracks(tracks);
        ((SmartRefreshLayout) host.view(R.id.music_refreshLayout)).autoRefresh();
        host.run(2000);
        System.out.println("Texts: " + host.texts());
    }
}
