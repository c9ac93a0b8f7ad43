/*
 * Click handler that sends the air-conditioner temperature-down code, taken from its label,
 * through IrRemoteControlActivity.sendIrCode on each click.
 */
package com.torrinor.lytmobile.devices;

import android.view.View;

import com.valnofen.lyt.remote.AirConditionCode;

class IrTempDownClickListener implements View.OnClickListener {

    final IrRemoteControlActivity activity;

    IrTempDownClickListener(IrRemoteControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendIrCode(AirConditionCode.CODE_AIR_TEMPMINUS.getLabel());
    }
}
