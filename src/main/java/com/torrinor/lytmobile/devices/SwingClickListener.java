/*
 * Sends the air-conditioner swing command through the remote activity on click, passing the code's
 * label, which sendIrCode turns back into a code.
 */
package com.torrinor.lytmobile.devices;

import android.view.View;

import com.valnofen.lyt.remote.AirConditionCode;

class SwingClickListener implements View.OnClickListener
{
    final IrRemoteControlActivity activity;
    
    SwingClickListener(IrRemoteControlActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.sendIrCode(AirConditionCode.CODE_AIR_SWING.getLabel());
    }
}
