/*
 * Switches the registration dialog's password field between plain and masked text as the
 * show-password checkbox changes.
 */
package com.torrinor.lytmobile.apn;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final RegisterDialogFragment dialog;
    private final EditText passwordField;

    PasswordToggleListener(RegisterDialogFragment registerDialogFragment, EditText editText) {
        this.dialog = registerDialogFragment;
        this.passwordField = editText;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if(isChecked) {
            this.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // Changing the transformation method moves the cursor, so it is put back at the end of the
        // text. For a field holding 8 characters, setSelection(8) places it after the last one.
        this.passwordField.setSelection(this.passwordField.getText().length());
    }
}
