/*
 * Click handler that sends the air-conditioner power-sustain code, taken from its label, through
 * IrRemoteControlActivity.sendIrCode on each click.
 */
package com.torrinor.lytmobile.devices;

import android.view.View;

import com.valnofen.lyt.remote.AirConditionCode;

class IrPowerSustainClickListener implements View.OnClickListener {

    final IrRemoteControlActivity activity;

    IrPowerSustainClickListener(IrRemoteControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendIrCode(AirConditionCode.CODE_AIR_POWER_SUSTAIN.getLabel());
    }
}
