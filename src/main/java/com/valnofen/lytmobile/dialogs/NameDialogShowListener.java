/*
 * Once DeviceNameDialog's dialog is shown, gives its OK button a NameConfirmListener, which
 * replaces the automatic close so an empty name can be rejected.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

class NameDialogShowListener implements DialogInterface.OnShowListener {

	final DeviceNameDialog owner;
	private final EditText input;
	private final AlertDialog dialog;

	NameDialogShowListener(DeviceNameDialog o, EditText input, AlertDialog dialog) {

		this.owner = o;
		this.input = input;
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {

		AlertDialog inputDialog = (AlertDialog) dialogInterface;
		// Looked up here because the buttons exist only after showing.
		Button posButton = inputDialog.getButton(AlertDialog.BUTTON_POSITIVE);
		posButton.setOnClickListener(new NameConfirmListener(this, input, dialog, dialogInterface));
	}
}
