/*
 * Click handler that sends the air-conditioner fan code, taken from its label, through
 * IrRemoteControlActivity.sendIrCode.
 */
package com.torrinor.lytmobile.devices;

import android.view.View;

import com.valnofen.lyt.remote.AirConditionCode;

class IrFanClickListener implements View.OnClickListener {

    final IrRemoteControlActivity activity;

    IrFanClickListener(IrRemoteControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendIrCode(AirConditionCode.CODE_AIR_FAN.getLabel());
    }
}
