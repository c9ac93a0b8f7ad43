/*
 * Attaches the login OK handler once the dialog shows, since the positive button does not exist
 * before that. Replacing the button's click listener also means a tap no longer dismisses the
 * dialog automatically; SubmitClickListener decides when to dismiss it.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

class SubmitButtonShowListener implements DialogInterface.OnShowListener {
	final LoginDialogFragment owner;
	private final EditText passwordField;
	private final AlertDialog alertDialog;
	private final CheckBox savePasswordCheck;
	
	SubmitButtonShowListener(LoginDialogFragment fragment,
			EditText passwordField,
			AlertDialog alertDialog,
			CheckBox savePasswordCheck) {
		owner = fragment;
		this.passwordField = passwordField;
		this.alertDialog = alertDialog;
		this.savePasswordCheck = savePasswordCheck;
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
		// When registered by LoginDialogFragment, the shown dialog and the stored alertDialog are
		// the same object; both are passed on.
		Button submitButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
		submitButton.setOnClickListener(new SubmitClickListener(this, 
				passwordField, 
				alertDialog, 
				dialog, 
				savePasswordCheck));
	}		
}
