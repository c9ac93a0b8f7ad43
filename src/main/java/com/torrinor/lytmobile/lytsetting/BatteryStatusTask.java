/*
 * Reads the battery status from the scenario provider off the UI thread, then updates the battery
 * row of the settings activity. The result passes through activity fields rather than the task's
 * return value. batteryStatus and pendingState are set in the background, and finishBatteryStatus
 * reads them on the UI thread. A progress dialog is shown only when the activity has a battery
 * query pending, and cancelling it ends the screen.
 */
package com.torrinor.lytmobile.lytsetting;

import android.os.AsyncTask;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.apn.RegisterDialogFragment;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lytmobile.dialogs.BatteryDialogFragment;

class BatteryStatusTask extends AsyncTask<Boolean, Void, Void> {

    final SettingListActivity activity;

	/**
	 * Filled from params[0] in the background. It decides whether a detail dialog is shown after
	 * the row is updated.
	 */
	private boolean showDialog = false;

	BatteryStatusTask(SettingListActivity parent) {
		super();

		activity = parent;
	}

	/**
	 * Runs on the worker thread, and execute must be given at least one Boolean. pendingState
	 * changes only when a status was returned.
	 */
	protected Void loadBatteryStatus(Boolean... params) {
		showDialog = params[0];
		activity.batteryStatus = LYTApplicationContext.scenarioProvider.getBatteryStatus();
		if (activity.batteryStatus != null) {
            activity.pendingState = activity.batteryStatus.getLevel();
		}

		return null;
	}

    /**
     * Runs on the UI thread. The progress dialog is dismissed before the finishing check. A null
     * status is treated as an error, which shows a toast and closes the screen.
     */
    protected void finishBatteryStatus(Void result) {
        activity.progressDialog.dismiss();
        if (!activity.isFinishing()) {
            if (activity.batteryStatus == null) {
                activity.showToastResource(R.string.error);
                activity.finish();
            } else {
                activity.updateBatteryRow(activity.pendingState);
                // The dialog gets the whole status object, and it is shown under
                // RegisterDialogFragment.TAG.
                if (showDialog) {
                    BatteryDialogFragment.newInstance(
                            activity.getString(R.string.battery_status),
                            activity.batteryStatus).show(activity.getSupportFragmentManager(),
                            RegisterDialogFragment.TAG);
                }
            }
        }
    }

    @Override
    protected Void doInBackground(Boolean... params) {
        return loadBatteryStatus(params);
    }

    @Override
    protected void onCancelled() {
    }

    @Override
    protected void onPostExecute(Void result) {
        finishBatteryStatus(result);
    }

	@Override
	protected void onPreExecute() {
		// The dialog is cancellable, and cancelling it triggers BatteryStatusCancelListener.
		if (activity.batteryQueryPending) {
			activity.progressDialog = activity.createProgressDialog();
            activity.progressDialog.setCancelable(true);
            activity.progressDialog.setMessage(activity
                    .getString(R.string.sending_command));
            activity.progressDialog
                    .setOnCancelListener(new BatteryStatusCancelListener(this));
			activity.progressDialog.show();
		}
	}
}
