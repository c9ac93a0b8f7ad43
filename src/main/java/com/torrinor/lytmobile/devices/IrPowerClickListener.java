/*
 * Click handler that sends the air-conditioner power code, taken from its label, through
 * IrRemoteControlActivity.sendIrCode.
 */
package com.torrinor.lytmobile.devices;

import android.view.View;

import com.valnofen.lyt.remote.AirConditionCode;

class IrPowerClickListener implements View.OnClickListener {

    final IrRemoteControlActivity activity;

    IrPowerClickListener(IrRemoteControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendIrCode(AirConditionCode.CODE_AIR_POWER.getLabel());
    }
}
