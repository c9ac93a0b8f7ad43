/*
 * Shows or masks the hub edit dialog's password field as its checkbox changes. Checked shows the
 * text plainly and unchecked restores masking.
 */
package com.valnofen.lytmobile.dialogs;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

class PasswordVisibilityListener implements
		CompoundButton.OnCheckedChangeListener {
	final HubEditDialog owner;
	private final EditText passwordField;
	
	PasswordVisibilityListener(HubEditDialog dialog, EditText passwordField) {
		owner = dialog;
		this.passwordField = passwordField;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
		if (checked) {
			this.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			this.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// Move the selection back to the end of the text
		this.passwordField.setSelection(this.passwordField.getText().length());
	}
}
