/*
 * Switches a password field between plain and masked display when its checkbox changes, and keeps
 * the cursor at the end of the text.
 */
package com.valnofen.lytmobile.dialogs;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

class DlinkPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    //-----------------------------------------------------------------------------------------------
    // Data_Members
    //
    final DLinkDialog owner;
    /**
     * The field whose transformation method is swapped; only its display changes, never its text.
     */
    private final EditText passwordField;

    //-----------------------------------------------------------------------------------------------
    // Constructor
    //
    DlinkPasswordToggleListener(DLinkDialog owner, EditText passwordField) {
        this.owner = owner;
        this.passwordField = passwordField;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // If isChecked is true, password will be visible, show password string
        if (isChecked) {
            // HideReturnsTransformationMethod shows the characters as typed and only hides
            // carriage returns.
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Otherwise, hide the password characters
        else {
            // Each character is drawn as a dot. Swapping the transformation method can move the
            // cursor, which is why the selection is set again after either branch.
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Ensures the cursor is at the end
        passwordField.setSelection(passwordField.getText().length());
    }
}
