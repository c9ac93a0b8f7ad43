/*
 * Handles the cancel-registration button. It dismisses the info dialog first and then starts a
 * RegistrationCheckTask, which runs the unlink call in the background.
 */
package com.torrinor.lytmobile.apn;

import android.app.AlertDialog;
import android.view.View;

class CancelRegClickListener implements View.OnClickListener
{
    final RegInfoDialogFragment parent;
    private final AlertDialog dialog;

    CancelRegClickListener(RegInfoDialogFragment fragment, AlertDialog dialog) {
        this.parent = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        (new RegistrationCheckTask(this.parent)).execute(new Void[0]);
    }
}
