/*
 * Stops the server configuration task and closes the settings screen when the registration
 * progress dialog is cancelled.
 */
package com.torrinor.lytmobile.lytsetting;

import android.content.DialogInterface;

class RegistrationCancelListener implements DialogInterface.OnCancelListener {
	final RegistrationCheckTask task;

	RegistrationCancelListener(RegistrationCheckTask regTask) {
		task = regTask;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
        // The cancelled task is the activity's serverConfigTask field, not necessarily the task
        // this listener holds.
        task.activity.serverConfigTask.cancel(true);
        task.activity.finish();
	}
}
