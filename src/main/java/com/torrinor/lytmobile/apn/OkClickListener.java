/*
 * Positive-button handler for AddGuestDialog. It acts only once a guest name is set, passing that
 * name to the dialog's static listener through onStatusMessage and then closing the dialog.
 * ScanTextWatcher clears the name on every edit, so a click right after editing does nothing.
 */
package com.torrinor.lytmobile.apn;

import android.content.DialogInterface;
import android.view.View;

/**
 * Select button click listener.
 */
class OkClickListener implements View.OnClickListener {
    /**
     * Parent instance.
     */
    final OkDialogShowListener parent;

    private final DialogInterface dialog;

    OkClickListener(final OkDialogShowListener source, final DialogInterface dialog) {
        parent = source;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        if (parent.parent.guestName != null) {
            AddGuestDialog.listener.onStatusMessage(parent.parent.guestName);
            dialog.dismiss();
        }
    }
}
