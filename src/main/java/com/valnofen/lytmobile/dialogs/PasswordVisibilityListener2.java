/*
 * Switches the login password field between showing its text as typed and masking it, following a
 * checkbox.
 */
package com.valnofen.lytmobile.dialogs;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

class PasswordVisibilityListener2 implements CompoundButton.OnCheckedChangeListener {

    private final EditText passwordField;

    final LoginDialogFragment2 owner;

    // Constructors

    PasswordVisibilityListener2(LoginDialogFragment2 loginDialogFragment2, EditText editText) {
        owner = loginDialogFragment2;
        passwordField = editText;
    }

    // Interface implementation

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows plain text through HideReturnsTransformationMethod; unchecked masks the
        // text with PasswordTransformationMethod.
        if (isChecked) {
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // Position cursor at the end
        passwordField.setSelection(passwordField.getText().length());
    }

}
