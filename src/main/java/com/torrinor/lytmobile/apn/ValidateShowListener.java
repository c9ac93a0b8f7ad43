/*
 * Attaches ValidateClickListener to the registration dialog's OK button once the dialog is shown.
 * AlertDialog buttons exist only then, and a handler set this way replaces the default one that
 * closes the dialog on every press.
 */
package com.torrinor.lytmobile.apn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

class ValidateShowListener implements DialogInterface.OnShowListener
{
    final RegisterDialogFragment dialog;
    private final EditText usernameInput;
    private final EditText passwordInput;

    ValidateShowListener(RegisterDialogFragment registerDialogFragment, EditText editText, EditText passwordText) {
        this.dialog = registerDialogFragment;
        this.usernameInput = editText;
        this.passwordInput = passwordText;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        ((AlertDialog)dialogInterface).getButton(-1).setOnClickListener(new ValidateClickListener(this, this.usernameInput, this.passwordInput, dialogInterface));
    }
}
