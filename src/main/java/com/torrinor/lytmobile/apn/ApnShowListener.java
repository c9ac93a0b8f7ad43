/*
 * Runs when the add-APN dialog appears. It replaces the OK button's click handler with
 * ApnSubmitListener, which validates the fields before dismissing.
 */
package com.torrinor.lytmobile.apn;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ApnShowListener implements android.content.DialogInterface.OnShowListener
{
    final AddApnDialog owner;

    ApnShowListener(AddApnDialog _owner)
    {
        owner = _owner;
    }

    @Override
    public void onShow(final DialogInterface dialog)
    {
        ((android.app.AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ApnSubmitListener(this, dialog));
    }
}
