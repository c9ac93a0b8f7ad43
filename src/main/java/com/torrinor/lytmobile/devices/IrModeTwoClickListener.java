/*
 * Click handler that puts IrRemoteControlActivity into device mode 2 by calling setDeviceMode(2).
 */
package com.torrinor.lytmobile.devices;

import android.view.View;

class IrModeTwoClickListener implements View.OnClickListener {

    final IrRemoteControlActivity activity;

    IrModeTwoClickListener(IrRemoteControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setDeviceMode(2);
    }
}
