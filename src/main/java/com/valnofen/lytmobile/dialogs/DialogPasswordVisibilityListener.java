/*
 * Shows or masks the login dialog's password field as the show-password checkbox changes, then
 * keeps the cursor at the end of the text.
 */
package com.valnofen.lytmobile.dialogs;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

class DialogPasswordVisibilityListener implements 
		CompoundButton.OnCheckedChangeListener {
	final LoginDialogFragment owner;
	private final EditText passwordField;
	
	DialogPasswordVisibilityListener(LoginDialogFragment fragment, EditText passwordField) {
		owner = fragment;
		this.passwordField = passwordField;
	}
	
	@Override
	public void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean checked) {
		if (checked) {
			this.passwordField.setTransformationMethod(
					HideReturnsTransformationMethod.getInstance());
		} else {
			this.passwordField.setTransformationMethod(
					PasswordTransformationMethod.getInstance());
		}
		// For example, with a 5-character password the selection goes to position 5, so typing
		// continues after the last character once the display mode switches.
		this.passwordField.setSelection(this.passwordField.getText().length());
	}
}
