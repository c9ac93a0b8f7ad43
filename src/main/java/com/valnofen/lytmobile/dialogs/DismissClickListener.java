/*
 * Button handler, taking a DLinkDialog as its owner, that only dismisses the dialog it is attached
 * to.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    //-----------------------------------------------------------------------------------------------
    // Data_Members
    //
    final DLinkDialog owner;

    //-----------------------------------------------------------------------------------------------
    // Constructor
    //
    DismissClickListener(DLinkDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No callback runs here, so nothing entered in the fields is reported.
        dialog.dismiss();
    }
}
