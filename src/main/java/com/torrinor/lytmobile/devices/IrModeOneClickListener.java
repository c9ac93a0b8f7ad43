/*
 * Click handler that puts IrRemoteControlActivity into device mode 1 by calling setDeviceMode(1).
 */
package com.torrinor.lytmobile.devices;

import android.view.View;

class IrModeOneClickListener implements View.OnClickListener {

    final IrRemoteControlActivity activity;

    IrModeOneClickListener(IrRemoteControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setDeviceMode(1);
    }
}
