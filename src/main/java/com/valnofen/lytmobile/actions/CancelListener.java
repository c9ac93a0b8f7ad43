/*
 * When the loading dialog is cancelled, reports the loader's type and tag to the static listener,
 * clears it so no result is delivered, then cancels the task.
 */
package com.valnofen.lytmobile.actions;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	
	final LoadTask task;
	
	CancelListener(LoadTask loadTask) {
		task=loadTask;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		DeviceLoader.listener.onTypeSelected(task.owner.type, task.owner.tag);
		DeviceLoader.listener=null;
		task.cancel(true);
	}
}
