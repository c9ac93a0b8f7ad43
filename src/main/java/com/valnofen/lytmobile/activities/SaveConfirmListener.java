/*
 * OK handler of the save confirmation dialog; each press creates and executes a new
 * ConnectionCheckTask for the owning RemoteControlSetup.
 */
package com.valnofen.lytmobile.activities;

import android.content.DialogInterface;

class SaveConfirmListener implements DialogInterface.OnClickListener {
	final RemoteControlSetup owner;

	SaveConfirmListener(RemoteControlSetup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
    	ConnectionCheckTask task = new ConnectionCheckTask(owner);
    	task.execute();
	}
}
