/*
 * Dialog button handler that closes the dialog it belongs to, whatever button index is passed.
 */
package com.torrinor.lytmobile.devices;

import android.content.DialogInterface;

class DismissAlertListener implements DialogInterface.OnClickListener 
{
    final DevicesListActivityV2 activity;

    
    DismissAlertListener(DevicesListActivityV2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
        dialog.dismiss();
    }
}
