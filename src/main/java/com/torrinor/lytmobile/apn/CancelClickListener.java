/*
 * Forwards a Cancel press on the add-APN dialog to the static listener's onCancel when one is set.
 * The AlertDialog button closes the dialog itself.
 */
package com.torrinor.lytmobile.apn;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener
{
    final AddApnDialog owner;

    CancelClickListener(AddApnDialog _owner)
    {
        owner = _owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(AddApnDialog.listener != null)
            AddApnDialog.listener.onCancel();
    }
}
