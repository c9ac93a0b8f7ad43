/*
 * Once the loading dialog is shown, replaces its negative button's click handler, so a press goes
 * through onBackPressed and the cancel path.
 */
package com.torrinor.lytmobile.c;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class ShowListener implements DialogInterface.OnShowListener {
    final  LytListTask task;

    ShowListener(LytListTask task) {
        this.task = task;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Convert interface to dialog
        AlertDialog d = (AlertDialog) dialogInterface;
        // getButton returns the button only after the dialog is shown, hence this is done here.
        Button dismiss = d.getButton(DialogInterface.BUTTON_NEGATIVE);
        dismiss.setOnClickListener(new ButtonListener(this));

    }
}
