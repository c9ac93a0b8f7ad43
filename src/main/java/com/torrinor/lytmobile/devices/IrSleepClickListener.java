/*
 * Click handler that sends the air-conditioner sleep code, taken from its label, through
 * IrRemoteControlActivity.sendIrCode on each click.
 */
package com.torrinor.lytmobile.devices;

import android.view.View;

import com.valnofen.lyt.remote.AirConditionCode;

class IrSleepClickListener implements View.OnClickListener {

    final IrRemoteControlActivity activity;

    IrSleepClickListener(IrRemoteControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendIrCode(AirConditionCode.CODE_AIR_SLEEP.getLabel());
    }
}
