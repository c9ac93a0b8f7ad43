/*
 * Dialog click handler that starts task 3 on the device list activity for any button index, just
 * as ConfirmActionListener does.
 */
package com.torrinor.lytmobile.devices;

import android.content.DialogInterface;

class RetryConfirmListener implements DialogInterface.OnClickListener
{
    final DevicesListActivityV2 activity;
    
    RetryConfirmListener(final DevicesListActivityV2 activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        activity.startTask(3);
    }
}
