/*
 * Updates the shared BatteryState flags from each battery broadcast. A status of charging or full
 * both count as charging, and the plug source decides which of the USB and AC flags is true.
 */
package com.valnofen.lyt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class ChargingReceiver extends BroadcastReceiver {
    final LytApplication app;

    ChargingReceiver(LytApplication app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        BatteryState.charging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
        // A missing extra reads as -1, which matches no constant, so that flag, or both plug
        // flags, become false.
        int charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        BatteryState.usbPlugged = charging == BatteryManager.BATTERY_PLUGGED_USB;
        BatteryState.acPlugged = charging == BatteryManager.BATTERY_PLUGGED_AC;
    }
}
