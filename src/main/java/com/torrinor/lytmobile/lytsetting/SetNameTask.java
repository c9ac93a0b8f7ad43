/*
 * Saves a new device name off the UI thread behind a non-cancellable progress dialog, then
 * refreshes the settings rows and the title. The background step records success and the new name
 * in task fields, which the UI step reads.
 */
package com.torrinor.lytmobile.lytsetting;

import android.os.AsyncTask;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.connection.LYTApplicationContext;

class SetNameTask extends AsyncTask<String, Void, Void> {
	final SettingListActivity activity;

	/**
	 * Both fields are written in the background and read only in finishSaveName, after
	 * onPostExecute.
	 */
	private boolean succeeded = false;
	private String newName = "";

	SetNameTask(SettingListActivity parent) {
		super();

		activity = parent;
	}

	/**
	 * Runs off the UI thread and needs params[0]. The local device name is set even if setAccountName
	 * fails, so the title shows the new name either way.
	 */
	protected Void saveName(String... params) {
		newName = params[0];
		succeeded = LYTApplicationContext.scenarioProvider.setAccountName(newName);
		LYTApplicationContext.selectedInstallation.setAddress(newName);

		return null;
	}

    /**
     * The dialog is dismissed before the finishing check, so it closes even if the activity is
     * ending.
     */
    protected void finishSaveName(Void result) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (!activity.isFinishing()) {
            activity.refreshStatusRows();
            if (succeeded) {
                // With no registration loaded, nothing is renamed, and updateRegistrationRows
                // receives null.
                if (activity.registration != null)
                    activity.registration.lytName = newName;
                activity.updateRegistrationRows(activity.registration);
            } else {
                // The failure text is built from three string resources separated by spaces.
                activity.showToast(activity.getString(R.string.change) + " "
                        + activity.getString(R.string.name) + " "
                        + activity.getString(R.string.failed_capital));
            }
            // The title is set from the installation address, which saveName has already changed.
            // So it shows the new name after a failure too.
            activity.setTitle(LYTApplicationContext.selectedInstallation.getAddress());
        }
    }

    @Override
    protected Void doInBackground(String... params) {
        return saveName(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        finishSaveName(result);
    }

	@Override
	protected void onPreExecute() {
        activity.progressDialog = activity.createProgressDialog();
        // The dialog is not cancellable, so a running save cannot be abandoned and no cancel
        // listener is set.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setMessage(activity
                .getString(R.string.sending_command));
        activity.progressDialog.show();
	}
}
