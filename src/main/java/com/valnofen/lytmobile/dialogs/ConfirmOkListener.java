/*
 * Handles the positive button of ConfirmDialog by passing the static callbackTag to
 * ConfirmDialog.confirmListener, if one is set.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;

class ConfirmOkListener implements DialogInterface.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmOkListener(ConfirmDialog aDialog) {
        dialog = aDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if(ConfirmDialog.confirmListener != null) ConfirmDialog.confirmListener.onPositive(ConfirmDialog.callbackTag);
    }

};
