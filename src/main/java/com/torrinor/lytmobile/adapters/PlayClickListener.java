/*
 * Toggles playback of one camera segment from the Play/Stop button. When there is no player, or
 * the player has finished, it builds a new PlaybackThread from the adapter's current child views
 * and starts it. When a player is still alive, it only clears the shared playing flag and relabels
 * the button to Play.
 */
package com.torrinor.lytmobile.adapters;

import android.view.View;

import com.valnofen.lyt.camera.CameraSegment;

class PlayClickListener implements View.OnClickListener {

	final RecordListAdapter adapter;
	private final CameraSegment segment;
	private final WaitingImageHandler holder;

	PlayClickListener(RecordListAdapter adapter, CameraSegment segment, WaitingImageHandler holder) {
		this.adapter = adapter;
		this.segment = segment;
		this.holder = holder;
	}

	public void onClick(View v) {
		if (adapter.player == null) {
			adapter.holder.playButton.setText("Stop");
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
		} else {
			// A player that has ended is not restarted; obtain supplies a fresh one, and the flag
			// is cleared before the new player starts.
			if (!adapter.player.isAlive()) {
				adapter.holder.playButton.setText("Stop");
				PlaybackThread.playing = false;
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
			} else {
				adapter.holder.playButton.setText("Play");
				PlaybackThread.playing = false;
			}
		}
	}
}
