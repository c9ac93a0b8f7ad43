/*
 * Handles OK in the registration dialog. It stores the trimmed username and password on
 * RegisterDialogFragment, where SendCommandTask reads them, and then checks them in order. Once
 * both are non-empty and a listener is attached, it closes the dialog and starts SendCommandTask.
 */
package com.torrinor.lytmobile.apn;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torrinor.lytmobile.R;

class ValidateClickListener implements View.OnClickListener
{
    private final EditText passwordInput;
    private final EditText usernameInput;
    final ValidateShowListener showListener;
    private final DialogInterface dialogInterface;

    ValidateClickListener(ValidateShowListener validateShowListener, EditText editText, EditText passwordText, DialogInterface dialogInterface) {
        this.showListener = validateShowListener;
        this.usernameInput = editText;
        this.passwordInput = passwordText;
        this.dialogInterface = dialogInterface;
    }

    @Override
    public void onClick(View view) {
        // The values are stored before validation, so the fragment holds the latest input even
        // when a field is rejected.
        this.showListener.dialog.pendingUsername = this.usernameInput.getText().toString().trim();
        this.showListener.dialog.pendingPassword = this.passwordInput.getText().toString().trim();
        // Only the first empty field is marked; the password is not checked until the username
        // passes.
        if(TextUtils.isEmpty(this.showListener.dialog.pendingUsername)) {
            this.usernameInput.setError(this.showListener.dialog.getActivity().getString(R.string.error));
        } else {
            this.usernameInput.setError((CharSequence)null);
            if(TextUtils.isEmpty(this.showListener.dialog.pendingPassword)) {
                this.passwordInput.setError(this.showListener.dialog.getActivity().getString(R.string.error));
            } else {
                this.passwordInput.setError((CharSequence)null);
                // With no listener attached the press does nothing and the dialog stays open.
                if(RegisterDialogFragment.listener != null) {
                    // The dialog is dismissed first; the task then shows its own progress dialog.
                    this.dialogInterface.dismiss();
                    (new SendCommandTask(this.showListener.dialog)).execute(new Void[0]);
                }
            }
        }

    }
}
