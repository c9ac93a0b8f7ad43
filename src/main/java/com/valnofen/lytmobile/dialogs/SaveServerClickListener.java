/*
 * Validates the hub edit dialog's fields and, when all pass, writes them to the static hub,
 * dismisses the dialog and notifies the static editor. It runs for both the connect and the save
 * button, which it tells apart by the closed flag that DelegatingClickListener sets before
 * forwarding. Checks run in the order name, host, port, password. The first failure focuses that
 * field, marks it with the error string and returns, leaving the hub and dialog untouched.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import com.torrinor.lytmobile.R;
import com.valnofen.lytmobile.actions.DeviceUtils;

class SaveServerClickListener implements View.OnClickListener {
	final ConnectDialogShowListener owner;
	private final EditText nameField;
	private final EditText hostField;
	private final EditText passwordField;
	private final EditText portField;
	private final CheckBox savePasswordCheck;
	private final DialogInterface dialog;

	SaveServerClickListener(ConnectDialogShowListener listener, 
			EditText nameField,
			EditText hostField, EditText passwordField, 
			EditText portField, CheckBox savePasswordCheck, 
			DialogInterface dialogInterface) {
		owner = listener;
		this.nameField = nameField;
		this.hostField = hostField;
		this.passwordField = passwordField;
		this.portField = portField;
		this.savePasswordCheck = savePasswordCheck;
		this.dialog = dialogInterface;
	}
	
	@Override
	public void onClick(View arg0) {
		// Remember whether the click came through the save button
		if (owner.owner.closed) {
			owner.owner.confirmed = true;
		} else {
			owner.owner.confirmed = false;
		}
		String name = nameField.getText().toString().trim();
		String ipAddress = hostField.getText()
				.toString().trim();
		String password = passwordField.getText()
				.toString().trim();
		String portNumber = portField.getText()
				.toString().trim();
		
		// The name is only required when the checkbox is not checked
		if (!savePasswordCheck.isChecked()) {
			if (name.length() == 0) {
				nameField.requestFocus();
				nameField.setError(owner.owner.getString(
						R.string.error));
				return;
			}
		}
		
		nameField.setError(null);
		
		// An empty host is rejected before DeviceUtils.isIpAddress is called.
		if (ipAddress.length() == 0 || !DeviceUtils.isIpAddress(ipAddress)) {
			hostField.requestFocus();
			hostField.setError(owner.owner.getString(R.string.error));
			return;
		}
		
		hostField.setError(null);
		
		// Only an upper bound is checked here through parsePort; the value is parsed again with
		// Integer.parseInt when it is saved.
		if (portNumber.length() == 0 || SaveClickListener.parsePort(portNumber) > 65535) {
			portField.requestFocus();
			portField.setError(owner.owner.getString(R.string.error));
			return;
		}
		
		portField.setError(null);
		
		if (password.length() == 0) {
			passwordField.requestFocus();
			passwordField.setError(owner.owner.getString(R.string.error));
			return;
		}
		
		// Reached only when all four checks pass. The hub is marked not connected first, then the
		// password goes to setModel, the name to setAddress, the host to setPassword and the port
		// to setChannel.
		HubEditDialog.hub.setConnected(false);
		HubEditDialog.hub.setModel(password);
		passwordField.setError(null);
		HubEditDialog.hub.setAddress(name);
		HubEditDialog.hub.setPassword(ipAddress);
		HubEditDialog.hub.setChannel(Integer.parseInt(portNumber));
		
		// The status callback runs only when no error message is stored, and it runs before the
		// dialog is dismissed.
		if (HubEditDialog.errorMessage == null) {
			HubEditDialog.editor.onStatusChanged(true);
		}
		dialog.dismiss();
		if (HubEditDialog.editor != null) {
			
			// Request ID 1 when the dialog was not closed through the save button, otherwise 0
			if (!owner.owner.closed) {
				HubEditDialog.editor.onModeChanged(true, 1);
			} else {
				HubEditDialog.editor.onModeChanged(true, 0);
			}
			
			// Always requests saving, passing hubLabel as the third argument.
			HubEditDialog.editor.onConnectRequested(HubEditDialog.hub, true, HubEditDialog.hubLabel);
		}
	}
}
