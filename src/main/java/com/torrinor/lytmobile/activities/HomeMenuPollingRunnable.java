/*
 * Background loop that refreshes scenario states every 500 ms while the home menu is active and
 * not finishing, posting a grid refresh to the UI thread only when the load task is not running.
 */
package com.torrinor.lytmobile.activities;

import android.util.Log;

import com.valnofen.lytmobile.actions.DeviceUtils;

class HomeMenuPollingRunnable implements Runnable {

    final HomeMenu owner;

    HomeMenuPollingRunnable(HomeMenu owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        while(!owner.isFinishing() && owner.isActive){
            try {
                // An interrupt is printed and the loop continues; only isFinishing or isActive end
                // it.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (!HomeMenu.refreshPaused) {
                Log.i("ttt", "HomeMenu polling running");
                if (owner.configs.size() > 0) {
                    owner.updateScenarioStates(owner.configs);
                    if (!DeviceUtils.isTaskRunning(owner.loadTask))
                        owner.runOnUiThread(new HomeMenuRefreshRunnable(this));
                }
            }

            else Log.i("ttt","HomeMenu polling paused");

        }
        Log.i("ttt", "HomeMenu polling stopped");
    }

}
