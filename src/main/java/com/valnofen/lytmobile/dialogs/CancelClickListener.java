/*
 * Button handler for DropcamDialog that only dismisses the dialog it is attached to.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    //-----------------------------------------------------------------------------------------------
    // Data_Members
    //
    final DropcamDialog owner;

    //-----------------------------------------------------------------------------------------------
    // Constructor
    //
    CancelClickListener(DropcamDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closing here calls no callback, so the stored device and address are left unchanged.
        dialog.dismiss();
    }
}
