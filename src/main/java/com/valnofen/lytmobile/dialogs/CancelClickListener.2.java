package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
    final FirmwareVersionDialog owner;

    CancelClickListener(FirmwareVersionDialog firmwareDialog) {
        owner = firmwareDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Dismisses the dialog stored by FirmwareVersionDialog, not the DialogInterface passed in.
        owner.dialog.dismiss();
    }
}
