/*
 * Replaces the roller-shutter dialog's back-button handler once the dialog is shown, when
 * getButton can return the button. The button's own click listener overrides the dialog's default
 * close-on-click, so RollerDismissClickListener decides what happens next.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class RollerShutterShowListener implements DialogInterface.OnShowListener {

    final RollerShutterDialogFragment owner;

    // Constructors

    RollerShutterShowListener(RollerShutterDialogFragment rollerShutterDialogFragment) {
        owner = rollerShutterDialogFragment;
    }

    // Interface implementation

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Button positiveButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new RollerDismissClickListener(this, dialogInterface));
    }

}
