/*
 * Once AddGuestDialog's alert is shown, gives its positive button an OkClickListener. A listener
 * set directly on the button replaces the default handler, so pressing it no longer closes the
 * dialog on its own, and OkClickListener decides when to dismiss.
 */
package com.torrinor.lytmobile.apn;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Dialog on show listener.
 */
class OkDialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Parent instance.
     */
    final AddGuestDialog parent;

    OkDialogShowListener(AddGuestDialog source) {
        parent = source;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)
                .setClickable(false);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new OkClickListener(this, dialog));
    }
}
