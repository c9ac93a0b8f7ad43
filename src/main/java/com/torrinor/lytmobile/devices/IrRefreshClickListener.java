/*
 * Click handler on the IR remote screen that opens the devices list through the activity's
 * openDevicesList.
 */
package com.torrinor.lytmobile.devices;

import android.view.View;

class IrRefreshClickListener implements View.OnClickListener {

    final IrRemoteControlActivity activity;

    IrRefreshClickListener(IrRemoteControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openDevicesList();
    }
}
