/*
 * Dialog click handler that holds a reference to the device list activity; a click closes the
 * dialog whatever button index is given.
 */
package com.torrinor.lytmobile.devices;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when its button is clicked.
 */
class DismissDialogListener implements DialogInterface.OnClickListener
{
    final DevicesListActivityV2 activity;
    
    
    DismissDialogListener(final DevicesListActivityV2 activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
    }
}
