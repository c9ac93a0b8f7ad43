/*
 * Callbacks for playback stopping and starting.
 */
package com.torrinor.lytmobile.adapters;

public interface PlaybackListener {

    public void onStop();

    public void onStart();
	
}
