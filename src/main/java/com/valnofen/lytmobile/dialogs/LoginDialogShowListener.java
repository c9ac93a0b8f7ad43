/*
 * Attaches the login OK handler once the dialog is on screen, since an AlertDialog's buttons can
 * be fetched only after it is shown. Setting the button's own click listener replaces the dialog's
 * default close-on-click, so LoginClickListener decides when the dialog is dismissed.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

class LoginDialogShowListener implements DialogInterface.OnShowListener {

    final LoginDialogFragment2 owner;
    private final AlertDialog dialog;
    private final EditText passwordField;
    private final CheckBox saveCheckBox;

    // Constructors

    LoginDialogShowListener(LoginDialogFragment2 dialogFragment2, AlertDialog alertDialog, EditText editText, CheckBox checkBox) {
        owner = dialogFragment2;
        dialog = alertDialog;
        passwordField = editText;
        saveCheckBox = checkBox;
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        Button positiveButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new LoginClickListener(this, dialog, passwordField,
                                                                 saveCheckBox, dialogInterface));
    }

}
