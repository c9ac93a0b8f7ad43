/*
 * Handles the login dialog's OK button and checks the password before anything is stored. It hides
 * the soft keyboard first. When saving is checked, it stores the trimmed password on the shared
 * account through setModel; when saving is not checked, it stores an empty string instead. Only
 * after that does it dismiss the dialog and hand the account and tag from LoginDialogFragment2's
 * statics to its listener.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torrinor.lytmobile.R;

class LoginClickListener implements View.OnClickListener {

    private final AlertDialog dialog;
    private final EditText passwordField;
    private final CheckBox saveCheckBox;
    private final DialogInterface dialogInterface;

    /**
     * The show listener that created this one; owner.owner reaches the LoginDialogFragment2 for
     * its activity and strings.
     */
    final LoginDialogShowListener owner;

    // Constructors

    LoginClickListener(LoginDialogShowListener loginDialogShowListener, AlertDialog alertDialog,
                         EditText editText, CheckBox checkBox, DialogInterface dialogInt) {
        owner = loginDialogShowListener;
        dialog = alertDialog;
        passwordField = editText;
        saveCheckBox = checkBox;
        dialogInterface = dialogInt;
    }

    // Interface implementation

    @Override
    public void onClick(View v) {
        // Hide soft keyboard
        InputMethodManager imm = (InputMethodManager)
                owner.owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden from the focused view's window before any check, so it closes
        // even when the check fails.
        imm.hideSoftInputFromWindow(dialog.getCurrentFocus()
                                          .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        String password = passwordField.getText().toString().trim();
        if (saveCheckBox.isChecked()) {
            // With saving checked, an empty or spaces-only entry shows an error and returns,
            // leaving the dialog open; for example, "  " trims to "".
            if (password.length() == 0) {
                passwordField.setError(owner.owner.getString(R.string.error));
                return;
            } else {
                passwordField.setError(null);
                LoginDialogFragment2.account.setModel(password);
            }
        } else {
            // With saving unchecked, the stored model is cleared to an empty string.
            LoginDialogFragment2.account.setModel("");
        }

        // The dialog is dismissed only on the paths that pass, because this listener replaced the
        // button's default close-on-click.
        dialogInterface.dismiss();

        if (LoginDialogFragment2.listener != null) {
            LoginDialogFragment2.listener.onLoginResult(LoginDialogFragment2.account, LoginDialogFragment2.tag);
        }
    }

}
