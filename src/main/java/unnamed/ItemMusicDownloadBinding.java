/*
 * Fills one track row. bind reads the music bean and the checked state through observe and puts
 * the track name on the check box. It shows downloadedText according to vm.visibility and sends
 * check box and button taps to their own commands.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nicenite.app.R;
import com.ry.nicenite.entity.MusicBean;
import com.ry.nicenite.ui.musicdownload.MusicDownloadItem;

/**
 * Binding of R.layout.item_music_download, one catalogue track: the check box plays or stops the
 * preview, the label marks tracks already on the device, the button sends the track to it.
 */
public class ItemMusicDownloadBinding extends ScreenBinding<MusicDownloadItem> {
    public final CheckBox playCheckBox;
    public final TextView downloadedText;
    public final Button downloadButton;

    public ItemMusicDownloadBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3);
        playCheckBox = root.findViewById(R.id.cb_music_download);
        downloadedText = root.findViewById(R.id.tv_music_downloaded);
        downloadButton = root.findViewById(R.id.btn_music_download);
        start(root);
    }

    @Override
    protected void bind(MusicDownloadItem vm) {
        MusicBean music = observe(vm.music);
        // With no bean the check box gets null text.
        text(playCheckBox, music == null ? null : music.getName());
        Boolean checked = observe(vm.checked);
        // A null Boolean counts as unchecked; testing for null first keeps the unboxing from
        // failing.
        playCheckBox.setChecked(checked != null && checked);
        visible(downloadedText, vm.visibility);
        click(playCheckBox, vm.playCommand);
        click(downloadButton, vm.downloadCommand);
    }
}
