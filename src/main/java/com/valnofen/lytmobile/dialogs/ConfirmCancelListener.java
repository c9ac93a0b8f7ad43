/*
 * Handles the negative button of ConfirmDialog by passing the static callbackTag to
 * ConfirmDialog.negativeListener, if one is set. The dialog field is stored but never read.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmCancelListener(ConfirmDialog aDialog){
        this.dialog = aDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if(ConfirmDialog.negativeListener != null) ConfirmDialog.negativeListener.onNegative(ConfirmDialog.callbackTag);
    }
};
