/*
 * Cancels the firmware update check when its progress dialog is cancelled.
 */
package com.torrinor.lytmobile.lytsetting;

import android.content.DialogInterface;

class UpdateCheckCancelListener implements DialogInterface.OnCancelListener {
	final UpdateCheckTask task;

	UpdateCheckCancelListener(UpdateCheckTask parent) {
		task = parent;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
        // Unlike the other cancel listeners, this one leaves the settings screen open.
        task.activity.updateTask.cancel(true);
	}
}
