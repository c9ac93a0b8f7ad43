/*
 * Shows or masks the password, confirmation and key fields of the change-password dialog together,
 * so that one checkbox controls all three.
 */
package com.valnofen.lytmobile.dialogs;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

class MultiPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
	final ChangePasswordDialog2 owner;
	private final EditText passwordField;
	private final EditText confirmField;
	private final EditText keyField;

	MultiPasswordToggleListener(ChangePasswordDialog2 dialog,
			EditText passwordField, 
			EditText confirmField, EditText keyField) {
		owner = dialog;
		this.passwordField = passwordField;
		this.confirmField = confirmField;
		this.keyField = keyField;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
		// Checked switches every field to plain display and unchecked restores masking. Unlike the
		// single-field listeners, this one does not move any cursor afterwards.
		if (checked) {
			passwordField.setTransformationMethod(
					HideReturnsTransformationMethod.getInstance());
			confirmField.setTransformationMethod(
					HideReturnsTransformationMethod.getInstance());
			keyField.setTransformationMethod(
					HideReturnsTransformationMethod.getInstance());
		} else {
			passwordField.setTransformationMethod(
					PasswordTransformationMethod.getInstance());
			confirmField.setTransformationMethod(
					PasswordTransformationMethod.getInstance());
			keyField.setTransformationMethod(
					PasswordTransformationMethod.getInstance());
		}
	}
}
