/*
 * Pauses playback while the user drags the seek bar and restarts it on release. Starting a drag,
 * or any change made by the user, clears the shared playing flag. Releasing builds a fresh
 * PlaybackThread from the adapter's current child views and starts it.
 */
package com.torrinor.lytmobile.adapters;

import android.widget.SeekBar;

import com.valnofen.lyt.camera.CameraSegment;

class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {

	final RecordListAdapter adapter;
	private final CameraSegment segment;
	private final WaitingImageHandler holder;

	SeekChangeListener(RecordListAdapter adapter, CameraSegment segment, WaitingImageHandler holder) {
		this.adapter = adapter;
		this.segment = segment;
		this.holder = holder;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			PlaybackThread.playing = false;
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		PlaybackThread.playing = false;
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		PlaybackThread.playing = false;
		// A new thread is obtained on each release rather than reusing adapter.player, which may
		// be finished or still running.
		adapter.player = PlaybackThread.obtain(
				adapter.holder.seekBar, 
				segment, 
				adapter.holder.thumbnail,
				adapter.activity, 
				adapter.context,
				holder, 
				adapter.holder.timeText);
		PlaybackThread.playing = true;
		adapter.player.start();
	}
}
