/*
 * Closes the settings screen when its battery progress dialog is cancelled.
 */
package com.torrinor.lytmobile.lytsetting;

import android.content.DialogInterface;

class BatteryStatusCancelListener implements DialogInterface.OnCancelListener {
	final BatteryStatusTask task;

	BatteryStatusCancelListener(BatteryStatusTask parent) {
		task = parent;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
        // The task stored in the activity's batteryTask field is cancelled, which may differ from
        // the task this listener holds.
        task.activity.batteryTask.cancel(true);
        task.activity.finish();
	}
}
