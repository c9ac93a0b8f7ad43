/*
 * Wires the hub edit dialog's buttons each time the dialog is shown, because an AlertDialog's
 * buttons exist only once it is showing. The positive button goes through DelegatingClickListener,
 * which marks the dialog closed and clicks the neutral button. Both buttons therefore end in
 * SaveServerClickListener's validation and save.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

class ConnectDialogShowListener implements DialogInterface.OnShowListener {
	final HubEditDialog owner;
	private final EditText nameField;
	private final EditText hostField;
	private final EditText passwordField;
	private final EditText portField;
	private final CheckBox savePasswordCheck;
	
	ConnectDialogShowListener(HubEditDialog dialog, 
			EditText nameField,
			EditText hostField,
			EditText passwordField,
			EditText portField,
			CheckBox savePasswordCheck) {
		owner = dialog;
		this.nameField = nameField;
		this.hostField = hostField;
		this.passwordField = passwordField;
		this.portField = portField;
		this.savePasswordCheck = savePasswordCheck;
	}

	/**
	 * Setting the button listeners directly, rather than through the builder, keeps a failed
	 * validation from dismissing the dialog; SaveServerClickListener dismisses it itself only on
	 * success.
	 */
	@Override
	public void onShow(DialogInterface dialogInterface) {
		/*
		 * Every time a dialog is shown we set up listeners for it
		 */
		owner.saveButton = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE);
		owner.connectButton = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_NEUTRAL);
		
		// event listener for Save button
		owner.saveButton.setOnClickListener(new DelegatingClickListener(this));
		
		// event listener for Connect button
		owner.connectButton.setOnClickListener(new SaveServerClickListener(this, 
				this.nameField, 
				this.hostField,
				this.passwordField, 
				this.portField, 
				this.savePasswordCheck, 
				dialogInterface));
	}
}
