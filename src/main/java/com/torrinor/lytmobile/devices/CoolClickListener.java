/*
 * Sends the air-conditioner cool command through the remote activity on click, passing the code's
 * label, which sendIrCode maps back to a code.
 */
package com.torrinor.lytmobile.devices;

import android.view.View;

import com.valnofen.lyt.remote.AirConditionCode;

class CoolClickListener implements View.OnClickListener
{
    final IrRemoteControlActivity activity;
    
    CoolClickListener(IrRemoteControlActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.sendIrCode(AirConditionCode.CODE_AIR_COOL.getLabel());
    }
}
