/*
 * Runs a background loop that keeps fetching frames for one camera and hands each to the
 * activity's player view until the activity's current task is cancelled or cleared. On each pass
 * it reads the source type, camera id and audio flag from the activity. It publishes a single
 * progress update after the first frame so the UI thread can show the controls and start playback.
 * Cancellation shows the stopped state and clears the activity's task reference; a normal finish
 * shows it only if the activity isn't finishing.
 */
package com.valnofen.lytmobile.live;

import android.os.AsyncTask;

import com.valnofen.lytmobile.settings.MobileApplication;

/**
 * Task that pushes frames to be displayed to the view.
 */
class LiveFrameTask extends AsyncTask<Void, String, Void> {
    /**
     * Ensures the first-frame progress update is published once per task, not once per frame.
     */
    private boolean frameShown = false;
    final LytLiveActivityV2 activity;

    LiveFrameTask(LytLiveActivityV2 activity) {
    	this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String frametext = null;

        // The loop polls activity.liveTask rather than this task, so it also ends when that field
        // is set to null, as onCancelled does. There is no sleep between fetches.
        while ((activity.liveTask != null) && (!activity.liveTask.isCancelled())) {
            // 0 is a Foscam camera, 1 the on-board camera with the audio flag, 2 a D-Link and 3 a Dropcam. Any
            // other type never queues a frame.
            switch (activity.liveType) {
            case 0:
                frametext = MobileApplication.scenarioProvider.getFoscamImage(activity.camId);
                break;
            case 1:
                frametext = MobileApplication.scenarioProvider.getOnboardImage(activity.audioOn);
                break;
            case 2:
                frametext = MobileApplication.scenarioProvider.getDlinkImage(activity.camId);
                break;
            case 3:
                frametext = MobileApplication.scenarioProvider.getDropcamImage(activity.camId);
            }
            // Cancellation is checked again after the fetch so a frame returned after cancel is
            // not queued.
            if ((frametext != null) && (!activity.liveTask.isCancelled())) {
                activity.playerView.enqueueFrame(frametext);
                if (!frameShown) {
                    frameShown = true;
                    // publishProgress runs onProgressUpdate on the UI thread; the empty string
                    // carries no data.
                    publishProgress("");
                }
            }
        }

        return null;
    }

    @Override
    protected void onCancelled() {
    	activity.showStopped();

    	activity.liveTask = null;
    }

    @Override
    protected void onPostExecute(Void result) {
        onFetchFinished(result);
    }

    protected void onFetchFinished(Void result) {
        // Skips the stopped toast and player reset when the activity is already closing.
        if (!activity.isFinishing()) {
            activity.showStopped();
        }
    }

    @Override
    protected void onPreExecute() {
    	// Runs on the UI thread before the loop starts, so the screen is cleared and loading shown
    	// before any frame is queued.
    	activity.playerView.clearScreen();
    	activity.playerView.showLoading(true);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        showFrame(values);
    }

    protected void showFrame(String... params) {
    	super.onProgressUpdate(params);
    	activity.playerView.showControls(true);
    	activity.playerView.startLive();
    }

}
