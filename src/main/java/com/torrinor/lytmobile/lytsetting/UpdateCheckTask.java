/*
 * Asks the scenario provider whether a firmware update exists off the UI thread, then reports the
 * answer. params[0] chooses between showing a result to the user and silently updating the version
 * row. A cancellable progress dialog covers the check.
 */
package com.torrinor.lytmobile.lytsetting;

import android.os.AsyncTask;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lytmobile.dialogs.ConfirmDialog;

class UpdateCheckTask extends AsyncTask<Boolean, Void, Void> {

    final SettingListActivity activity;

	private boolean updateAvailable = false;
	/**
	 * Always replaced by params[0], so execute must be given at least one Boolean.
	 */
	private boolean showResult = true;

	UpdateCheckTask(SettingListActivity parent) {
		super();

		activity = parent;
	}

	/**
	 * Runs on the worker thread. The answer is stored in updateAvailable for the UI step.
	 */
	protected Void checkForUpdate(Boolean... params) {
		showResult = params[0];
		updateAvailable = LYTApplicationContext.scenarioProvider.checkFirmwareUpdate();

		return null;
	}

    protected void showUpdateResult(Void result) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (!activity.isFinishing()) {
            // In silent mode, only the version row changes, in both outcomes.
            if (!showResult) {
                activity.updateVersionRow(updateAvailable);
            } else {
                if (updateAvailable) {
                    // The confirm dialog receives the activity as an argument and is shown under
                    // "UPDATE_TAG".
                    ConfirmDialog.newInstance(activity.getString(R.string.confirm),
                            activity.getString(R.string.newVersionAvailable), null, null,
                            activity, null, null,
                            "UPDATE_TAG").show(
                            activity.getSupportFragmentManager(), "UPDATE_TAG");
                } else {
                    // When no update is found, the user gets only a toast.
                    activity.showToastResource(R.string.noNewVersion);
                }
            }
        }
    }

    @Override
    protected Void doInBackground(Boolean... params) {
        return checkForUpdate(params);
    }

    @Override
    protected void onCancelled() {
    }

    @Override
    protected void onPostExecute(Void result) {
        showUpdateResult(result);
    }

	@Override
	protected void onPreExecute() {
		// Every run makes a new dialog, and cancelling it triggers UpdateCheckCancelListener.
		activity.progressDialog = activity.createProgressDialog();
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setMessage(activity
                .getString(R.string.sending_command));
        activity.progressDialog
                .setOnCancelListener(new UpdateCheckCancelListener(this));
		activity.progressDialog.show();
	}
}
