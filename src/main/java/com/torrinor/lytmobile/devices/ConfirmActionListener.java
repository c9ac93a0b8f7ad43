package com.torrinor.lytmobile.devices;

import android.content.DialogInterface;

/**
 * Starts task 3 of the device list when the dialog button is clicked.
 */
class ConfirmActionListener implements DialogInterface.OnClickListener
{
    final DevicesListActivityV2 activity;
    
    
    ConfirmActionListener(final DevicesListActivityV2 activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        // Any button routed to this listener starts task 3, because which is not checked.
        activity.startTask(3);
    }
}
