/*
 * When playback finishes, unticks the row at the position the prepared listener captured, forces
 * that row to rebind, and releases the player through the view model.
 */
package com.ry.nicenite.ui.musicdownload;

import android.media.MediaPlayer;

class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    final MusicPreparedListener preparedListener;

    MusicCompletionListener(MusicPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        preparedListener.viewModel.musicItems.get(preparedListener.position)
                .checked.set(false);
        preparedListener.viewModel.musicItems.get(preparedListener.position)
                .checked.notifyChange();
        preparedListener.viewModel.stopMusic();
    }
}
