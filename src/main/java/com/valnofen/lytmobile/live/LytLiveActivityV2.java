/*
 * Shows a full-screen live camera feed described by the launching intent and drives one
 * LiveFrameTask at a time. onCreate reads the camera id, source type and name, binds the player
 * view and starts fetching, or closes with an error toast when no source type is given. The
 * start/stop button cancels or restarts the task, and the flash control sets the audio flag the
 * task reads on each fetch. Pausing cancels any running task, and the menu key toggles the
 * player's control bar.
 */
package com.valnofen.lytmobile.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;
import com.valnofen.lytmobile.actions.DeviceUtils;
import com.valnofen.lytmobile.activities.BaseMenuActivity;
import com.valnofen.lytmobile.views.LivePlayerViewMobileV3;
import com.valnofen.lytmobile.views.LiveViewListener;

/**
 * Main view for live.
 */
public class LytLiveActivityV2 extends BaseMenuActivity implements LiveViewListener {

    private Bitmap bitmap;

    private Context activityRef;

    /** Camera ID */
    int camId = -1;
    /** Task that fetches the frames. */
    LiveFrameTask liveTask;
    /** View that presents the frames to the user. */
    LivePlayerViewMobileV3 playerView;
    /** Kind of live source; -1 when none was given. */
    int liveType = -1;

    private String camName = "CamName";

    /**
     * Read by LiveFrameTask on each on-board fetch, so a change from onBulbChanged applies from
     * the next frame.
     */
    boolean audioOn = true;

    /**
     * Called by LiveFrameTask from onCancelled and onPostExecute, both on the UI thread.
     */
    final void showStopped() {
    	showToastResource(R.string.live_stopped);
        playerView.stopLive();
        playerView.showControls(false);
    }

    @Override
    public void onStartStopClicked(boolean restart) {
        // A click with restart set stops a running task; any click starts a new task when none is
        // running. A click without restart while a task runs does nothing.
        if (restart && DeviceUtils.isTaskRunning(liveTask)) {
            playerView.stopLive();
            liveTask.cancel(true);
        } else if (!DeviceUtils.isTaskRunning(liveTask)) {
            // A fresh task is needed because an AsyncTask instance can only be executed once.
            liveTask = new LiveFrameTask(this);
            liveTask.execute();
        }
    }

    @Override
    public void onBulbChanged(boolean isActive) {
        audioOn = isActive;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.lyt_live_v2);

        actionBar.hide();

        activityRef = this;

        // Missing extras give -1, so an intent without LIVE_TYPE reaches the else branch below.
        camId = getIntent().getIntExtra("CAM_ID", -1);
        liveType = getIntent().getIntExtra("LIVE_TYPE", -1);
        camName = getIntent().getStringExtra("CAM_NAME");

        ImageView bulb = (ImageView) findViewById(ViewIds.Flash);

        if (liveType != -1) {
            // the flash control is only shown for live type 1
            if (liveType != 1) {
                bulb.setVisibility(View.INVISIBLE);
            }
            playerView = (LivePlayerViewMobileV3) findViewById(ViewIds.live_player);
            playerView.setCamTitleText(camName);
            playerView.setOnLiveViewStartStopBtnClickListener(this);

            liveTask = new LiveFrameTask(this);
            liveTask.execute();
        } else {
            // finish does not end onCreate, so the toast below still runs.
            finish();
            showToastResource(R.string.error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU
                && event.getRepeatCount() == 0) {
            // A visible control bar is hidden; otherwise showControls gets whether the player is
            // live.
            if (playerView.isControlBarShown()) {
                playerView.hideControlBar();
            } else {
                playerView.showControls(playerView.isLive());
            }

            // Returning true consumes the key so the default menu handling doesn't run.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stopping on pause keeps the fetch loop from running while the screen is hidden; onResume
        // doesn't restart it, so playback resumes only through the start/stop button.
        if (DeviceUtils.isTaskRunning(liveTask)) {
            liveTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
