/*
 * Click handler that switches IrRemoteControlActivity to device mode 1, the same call
 * IrModeOneClickListener makes.
 */
package com.torrinor.lytmobile.devices;

import android.view.View;

class IrAltModeOneClickListener implements View.OnClickListener {

    final IrRemoteControlActivity activity;

    IrAltModeOneClickListener(IrRemoteControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setDeviceMode(1);
    }
}
