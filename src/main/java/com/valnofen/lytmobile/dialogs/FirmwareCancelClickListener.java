/*
 * Closes the firmware dialog from its cancel button; the button index is ignored, so any button
 * wired to this listener dismisses the same dialog.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;

class FirmwareCancelClickListener implements android.content.DialogInterface.OnClickListener {
    final FirmwareVersionDialog owner;

    FirmwareCancelClickListener(FirmwareVersionDialog firmwareDialog) {
        owner = firmwareDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Dismisses the dialog stored by FirmwareVersionDialog, not the DialogInterface passed in.
        owner.dialog.dismiss();
    }
}
