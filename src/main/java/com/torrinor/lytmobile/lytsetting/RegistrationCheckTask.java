/*
 * Fetches registration info, date and time, and battery status off the UI thread, then updates the
 * settings rows. The data passes through fields on the activity. A cancellable progress dialog is
 * shown first, and cancelling it closes the screen. If params[0] is true, the registration status
 * opens a dialog. If it is false, the status is shown as a toast. A null registration is treated
 * as an error, which shows a toast and finishes the activity.
 */
package com.torrinor.lytmobile.lytsetting;

import android.os.AsyncTask;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.apn.RegInfoDialogFragment;
import com.torrinor.lytmobile.apn.RegisterDialogFragment;
import com.torrinor.lytmobile.connection.LYTApplicationContext;

class RegistrationCheckTask extends AsyncTask<Boolean, String, Void> {

    final SettingListActivity activity;

	/**
	 * This default is always replaced by params[0], so execute must be given at least one Boolean.
	 */
	private boolean showDialog = true;

	RegistrationCheckTask(SettingListActivity parent) {
		super();

		activity = parent;
	}

    /**
     * Runs on the worker thread. Each of the three provider results may be null, and each is
     * stored on the activity whether or not it is null.
     */
    protected Void loadRegistration(Boolean... params) {
        showDialog = params[0];
        activity.registration = LYTApplicationContext.scenarioProvider.getRegistrationInfo();
        activity.dateValue = LYTApplicationContext.scenarioProvider.getDateTime();
        activity.batteryStatus = LYTApplicationContext.scenarioProvider.getBatteryStatus();

        return null;
    }

    /**
     * Runs on the UI thread, and nothing happens if the activity is already finishing. The status
     * rows are refreshed before the null check, so they also update on the error path.
     */
    protected void showRegistrationResult(Void result) {
        if (!activity.isFinishing()) {
            activity.refreshStatusRows();
            if (activity.registration == null) {
                // progressDialog is always created in onPreExecute, so it is not null here.
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                // Error condition.
                activity.showToastResource(R.string.error);
                activity.finish();
            } else {
                // The rows are updated before the dialog is dismissed, so the user sees the new
                // values as the dialog closes.
                activity.updateRegistrationRows(activity.registration);
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                if (showDialog) {
                    // Both non-registered statuses lead to the register dialog. Any status not
                    // listed here shows nothing.
                    switch (activity.registration.registrationStatus) {
                        case REGISTRATION_NOT_VALID:
                        case NOT_REGISTERED:
                            RegisterDialogFragment.newInstance(activity.getString(R.string.register),
                                    RegisterDialogFragment.TAG).show(activity.getSupportFragmentManager(),
                                    RegisterDialogFragment.TAG);
                            break;
                        case REGISTERED:
                            RegInfoDialogFragment
                                    .newInstance(activity.getString(R.string.serverConfig),
                                            activity.getString(R.string.registered),
                                            RegInfoDialogFragment.TAG)
                                    .show(activity.getSupportFragmentManager(), RegisterDialogFragment.TAG);
                            break;
                    }
                } else {
                    // In quiet mode, two statuses show fixed text and one shows a string resource.
                    switch (activity.registration.registrationStatus) {
                        case REGISTRATION_NOT_VALID:
                            activity.showToast("REGISTRATION_NOT_VALID");
                            break;
                        case NOT_REGISTERED:
                            activity.showToastResource(R.string.not_registered);
                            break;
                        case REGISTERED:
                            activity.showToast("Registered");
                            break;
                    }
                }
            }
        }
    }

    /**
     * Sets the dialog message to the first value only, so each progress update must supply at
     * least one string.
     */
    protected void updateProgress(String... values) {
        super.onProgressUpdate(values);
        activity.progressDialog.setMessage(values[0]);
    }

    @Override
    protected Void doInBackground(Boolean... params) {
        return loadRegistration(params);
    }

    @Override
    protected void onCancelled() {
    }

    @Override
    protected void onPostExecute(Void result) {
        showRegistrationResult(result);
    }

	@Override
	protected void onPreExecute() {
		// Every run shows a new cancellable dialog, which replaces the activity's reference to any
		// earlier one.
		activity.progressDialog = activity.createProgressDialog();
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setMessage(activity.getString(R.string.sending_command));
		activity.progressDialog.setOnCancelListener(new RegistrationCancelListener(this));
		activity.progressDialog.show();
	}

    @Override
    protected void onProgressUpdate(String... values) {
        updateProgress(values);
    }
}
