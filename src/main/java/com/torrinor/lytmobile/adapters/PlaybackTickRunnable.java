/*
 * Runs on the UI thread after each playback step, showing the elapsed time, decoding the current
 * image's bytes into the image view and advancing the seek bar.
 */
package com.torrinor.lytmobile.adapters;

import android.graphics.BitmapFactory;
import android.widget.SeekBar;

import java.text.SimpleDateFormat;
import java.util.Date;

class PlaybackTickRunnable implements Runnable {
    final PlaybackThread playback;
    private final SimpleDateFormat timeFormat;

    PlaybackTickRunnable(PlaybackThread playback, SimpleDateFormat sdf) {
        this.playback = playback;
        this.timeFormat = sdf;
    }

    @Override
    public void run() {
        playback.timeView.setText(timeFormat.format(new Date(playback.elapsedMillis)));
        if (playback.currentImage != null) {
            playback.imageView
                    .setImageBitmap(BitmapFactory.decodeByteArray(
                            playback.currentImage.getData(), 0,
                            playback.currentImage.getData().length));
        }
        SeekBar bar = playback.seekBar;
        // The pre-increment writes the next index back to position; run then reads the bar's
        // progress as its next image index.
        bar.setProgress(++playback.position);
    }
}
