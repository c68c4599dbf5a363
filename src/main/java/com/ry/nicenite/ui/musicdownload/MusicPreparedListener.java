/*
 * Starts the view model's player once it is prepared, and attaches a completion listener that
 * keeps the same row position, so the end of playback unticks that row.
 */
package com.ry.nicenite.ui.musicdownload;

import android.media.MediaPlayer;

class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    final MusicDownloadViewModel viewModel;
    final int position;

    MusicPreparedListener(MusicDownloadViewModel downloadViewModel, int index) {
        this.viewModel = downloadViewModel;
        this.position = index;
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        viewModel.mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this));
        viewModel.mediaPlayer.start();
    }
}
