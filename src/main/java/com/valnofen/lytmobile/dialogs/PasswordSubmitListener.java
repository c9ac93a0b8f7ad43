/*
 * Checks the change-password form when its button is clicked. It copies the trimmed inputs onto
 * the owner, checks the old password and then the new pair, and marks the first failing field with
 * an error. Only when every check passes and ChangePasswordDialog2.listener is set does it dismiss
 * the dialog and start a PasswordCheckTask on the owner.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valnofen.lytmobile.settings.MobileApplication;
import com.torrinor.lytmobile.R;

class PasswordSubmitListener implements View.OnClickListener {

    final InputDialogShowListener dialog;

    private final EditText oldPasswordField;
    private final EditText newPasswordField;
    private final EditText confirmPasswordField;

    private final DialogInterface dialogInterface;

    PasswordSubmitListener(InputDialogShowListener dialog, EditText oldPasswordField, EditText newPasswordField, EditText confirmPasswordField, DialogInterface dialogInterface) {
        this.dialog = dialog;
        this.oldPasswordField = oldPasswordField;
        this.newPasswordField = newPasswordField;
        this.confirmPasswordField = confirmPasswordField;
        this.dialogInterface = dialogInterface;
    }

    @Override
    public void onClick(View view) {
        // The values are stored on the owner before checking, so PasswordCheckTask can read them
        // later.
        dialog.owner.oldPassword = oldPasswordField.getText().toString().trim();
        dialog.owner.newPassword = newPasswordField.getText().toString().trim();
        dialog.owner.newPasswordAgain = confirmPasswordField.getText().toString().trim();

        if (TextUtils.isEmpty(dialog.owner.oldPassword)) {
            oldPasswordField.setError(dialog.owner.getActivity().getString(R.string.error));
        } else if (!dialog.owner.oldPassword.equals(MobileApplication.selectedInstallation.getModel())) {
            oldPasswordField.setError(dialog.owner.getActivity().getString(R.string.error_wrong_password));
        } else {
            oldPasswordField.setError(null);

            // Only both-empty is an error here; if one side is empty, for example "abc" and "",
            // the equals test below fails and reports notMatch.
            if (TextUtils.isEmpty(dialog.owner.newPassword) && TextUtils.isEmpty(dialog.owner.newPasswordAgain)) {
                confirmPasswordField.setError(dialog.owner.getActivity().getString(R.string.error));
            } else if (!dialog.owner.newPassword.equals(dialog.owner.newPasswordAgain)) {
                confirmPasswordField.setError(dialog.owner.getActivity().getString(R.string.notMatch));
            } else {
                confirmPasswordField.setError(null);

                // With no listener set, nothing happens and the dialog stays open with its errors
                // cleared.
                if (ChangePasswordDialog2.listener != null) {
                    dialogInterface.dismiss();
                    PasswordCheckTask passwordCheckTask = new PasswordCheckTask(dialog.owner);
                    passwordCheckTask.execute();
                }
            }
        }
    }
}
