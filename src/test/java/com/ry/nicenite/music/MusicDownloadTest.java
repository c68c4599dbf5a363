package com.ry.nicenite.music;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.pillow.Pillow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.TreeMap;

import static org.junit.Assert.assertTrue;

/** J22: download a track from the server's catalogue to the pillow. */
@RunWith(RobolectricTestRunner.class)
public class MusicDownloadTest {

    @Test
    public void downloadToFullPillow() throws Exception {
        ShadowLog.stream = System.out;
        AppHost.loggedIn("13800000022", "abc123");
        Pillow pillow = AppHost.pillow();
        TreeMap<Integer, String> tracks = new TreeMap<>();
        tracks.put(1, "1");
        tracks.put(2, "3");
        tracks.put(3, "4");
        for (int slot = 4; slot <= 10; slot++) {
            tracks.put(slot, String.valueOf(17 + slot));
        }
        pillow.setTracks(tracks);
        String server = AppHost.server().url();
        for (int code = 1; code <= 4; code++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server + "files/music/" + code + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(1000, 100));
        }
        AppHost host = new AppHost().launch().run(12000);
        assertTrue(pillow.isConnected());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) host.view(R.id.tab_bar)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        host.run(500);
        host.click(R.id.tv_music_download);
        host.run(2000);
        System.out.println("Screen " + host.current + " Texts: " + host.texts());
        ViewGroup list = (ViewGroup) host.view(R.id.rv_music_download);
        View soft = list.getChildAt(1);
        soft.findViewById(R.id.cb_music_download).performClick();
        host.run(300);
        System.out.println("preview Texts: " + host.texts() + " checked " + ((android.widget.CheckBox) soft.findViewById(R.id.cb_music_download)).isChecked());
        host.run(1500);
        System.out.println("after preview checked " + ((android.widget.CheckBox) soft.findViewById(R.id.cb_music_download)).isChecked());
        soft.findViewById(R.id.btn_music_download).performClick();
        host.run(500);
        Dialog d = AppHost.dialog();
        System.out.println("dialog " + d + " " + AppHost.texts(d.getWindow().getDecorView()));
        ListView lv = d.findViewById(R.id.lv_dialog_music);
        System.out.println("rows " + lv.getChildCount());
        lv.getChildAt(1).performClick();
        d.findViewById(R.id.btn_music_ok).performClick();
        String last = "";
        for (int i = 0; i < 60; i++) {
            host.run(500);
            String now = host.texts().toString();
            if (!now.equals(last)) System.out.println("t" + i + " Texts: " + now);
            last = now;
        }
        System.out.println("pillow " + pillow.getTracks() + " audio2 " + (pillow.getTrackAudio(2) == null ? null : pillow.getTrackAudio(2).length));
    }
}
