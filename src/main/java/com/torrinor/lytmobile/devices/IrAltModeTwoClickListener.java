/*
 * Click handler that switches IrRemoteControlActivity to device mode 2, the same call
 * IrModeTwoClickListener makes.
 */
package com.torrinor.lytmobile.devices;

import android.view.View;

class IrAltModeTwoClickListener implements View.OnClickListener {

    final IrRemoteControlActivity activity;

    IrAltModeTwoClickListener(IrRemoteControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setDeviceMode(2);
    }
}
