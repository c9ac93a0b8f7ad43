/*
 * Masks or reveals the camera dialog's password field as its checkbox changes.
 */
package com.valnofen.lytmobile.dialogs;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

class PasswordToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final CameraEditDialog owner;
    private final EditText passwordField;

    PasswordToggleListener(CameraEditDialog cameraDialog, EditText field) {
        owner = cameraDialog;
        passwordField = field;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // When checked, the characters show as typed; when unchecked, they are masked.
        if(isChecked)
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        else
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Moving the cursor to the end of the text after the swap lets typing continue at the end.
        passwordField.setSelection(passwordField.getText().length());
    }
}
