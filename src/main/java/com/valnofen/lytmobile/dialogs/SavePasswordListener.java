/*
 * Enables or disables the login password field following the save checkbox. Unchecking disables
 * the field, clears its text, and disables and greys the checkbox passed third, which
 * LoginDialogFragment2 supplies as the show-password box. Checking enables both again and sets
 * that box's text to black.
 */
package com.valnofen.lytmobile.dialogs;

import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

class SavePasswordListener implements CompoundButton.OnCheckedChangeListener {

    private final CheckBox saveCheckBox;
    private final EditText passwordField;

    final LoginDialogFragment2 owner;

    // Constructors

    SavePasswordListener(LoginDialogFragment2 dialogFragment2, EditText editText, CheckBox checkBox) {
        owner = dialogFragment2;
        passwordField = editText;
        saveCheckBox = checkBox;
    }

    // Interface implementation

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            passwordField.setEnabled(true);
            saveCheckBox.setEnabled(true);
            saveCheckBox.setTextColor(Color.BLACK);
        } else {
            passwordField.setEnabled(false);
            passwordField.setText(null);
            saveCheckBox.setEnabled(false);
            saveCheckBox.setTextColor(Color.LTGRAY);
        }
    }

}
