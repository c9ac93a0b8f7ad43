/*
 * Dialog button handler that only closes the dialog delivering the click, whichever button was
 * pressed.
 */
package com.torrinor.lytmobile.apn;

import android.content.DialogInterface;

/**
 * Dismiss button listener.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * Parent.
     */
    final WifiSettingsDialogFragment owner;

    DismissClickListener(final WifiSettingsDialogFragment source) {
        owner = source;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
