/*
 * Handles the battery dialog's cancel button: it dismisses the dialog, then reports the stored
 * static level and title to the host listener.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
	final BatteryDialogFragment owner;
	
	CancelClickListener2(BatteryDialogFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		owner.dialog.dismiss();
		BatteryDialogFragment.listener.onBatteryDialogCancelled(BatteryDialogFragment.level, BatteryDialogFragment.title);
	}
}
