/*
 * Once a ChangePasswordDialog2 dialog is shown, gives its OK button a PasswordSubmitListener
 * holding the three input fields.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

class InputDialogShowListener implements DialogInterface.OnShowListener {

	final ChangePasswordDialog2 owner;
	private final EditText firstInput;
	private final EditText secondInput;
	private final EditText thirdInput;
	
	InputDialogShowListener(ChangePasswordDialog2 o, EditText first, EditText second, EditText third) {
		owner = o;
		firstInput = first;
		secondInput = second;
		thirdInput = third;
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
		final AlertDialog inputDialog = (AlertDialog) dialog;
		// Dialog buttons exist only after showing, so they are wired here; this click handler also
		// replaces the builder's automatic close.
		final Button button = inputDialog.getButton(AlertDialog.BUTTON_POSITIVE);
		button.setOnClickListener(new PasswordSubmitListener(this, firstInput, secondInput, thirdInput, dialog));
	}
}
