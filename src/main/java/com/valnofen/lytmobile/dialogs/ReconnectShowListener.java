/*
 * Attaches the reconnect click handler, with the no-network toast, to the positive button once the
 * dialog shows.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

class ReconnectShowListener implements DialogInterface.OnShowListener {
    final ShakeReconnectDialog dialog;

    private final Toast toast;

    ReconnectShowListener(ShakeReconnectDialog dialog, Toast toast) {
        this.dialog = dialog;
        this.toast = toast;
    }

    /**
     * getButton returns the button only after show, and setting its own click listener replaces
     * the default handling that would dismiss the dialog.
     */
    @Override
    public void onShow(final DialogInterface dialogInterface) {
        // set positive button action
        ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new ReconnectClickListener(this, dialogInterface, toast));
    }
}
