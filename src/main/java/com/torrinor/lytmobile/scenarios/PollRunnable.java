package com.torrinor.lytmobile.scenarios;

import android.os.AsyncTask;
import android.util.Log;

import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lytmobile.actions.DeviceUtils;

/**
 * Every 500 ms, unless paused, fetches all scenarios and posts a UI refresh. Stops once the
 * activity is finishing or destroyed.
 */
class PollRunnable implements Runnable {

	final ScenariosListActivity activity;

	PollRunnable(ScenariosListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while(!activity.isFinishing() && activity.running) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if(!ScenariosListActivity.pollingPaused) {
				Log.i("ttt", "SceList polling running");
				activity.polledScenarios = DeviceUtils.loadDevices(DeviceType.SCENARIO, true, ListFilter.FILTER_ALL);
				// No refresh is posted while a command task is running, so the list is not redrawn
				// mid-command.
				if(activity.commandTask == null || activity.commandTask.getStatus() != AsyncTask.Status.RUNNING) {
					activity.runOnUiThread(new RefreshRunnable(this));
				}
			}
			else
				Log.i("ttt", "SceList polling paused");
		}
		Log.i("ttt", "SceList polling stopped");
	}
}
