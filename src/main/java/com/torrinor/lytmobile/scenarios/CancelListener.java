package com.torrinor.lytmobile.scenarios;

import android.content.DialogInterface;

/**
 * The dialog is created non-cancelable, and cancelling has no effect here.
 */
class CancelListener implements DialogInterface.OnCancelListener {
	
	final ScenarioCommandTask task;
	
	CancelListener(ScenarioCommandTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
	}		
}
