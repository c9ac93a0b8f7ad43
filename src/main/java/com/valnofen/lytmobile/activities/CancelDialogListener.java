/*
 * Negative-button handler for the save confirmation in RemoteControlSetup; it does nothing, so
 * pressing it only closes the dialog.
 */
package com.valnofen.lytmobile.activities;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final RemoteControlSetup owner;

	CancelDialogListener(RemoteControlSetup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
    	
	}
}
