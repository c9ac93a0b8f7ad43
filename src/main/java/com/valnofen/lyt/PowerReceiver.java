/*
 * Updates the static BatteryState flags from power broadcasts; onReceive reads only the intent's
 * action.
 */
package com.valnofen.lyt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows power connected/disconnected broadcasts: unplugging clears the charging and plug flags.
 */
class PowerReceiver extends BroadcastReceiver {
    final LytApplication app;

    PowerReceiver(LytApplication app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than power connected counts as not charging, so a disconnect clears
        // both plug flags, while connecting leaves them as they were.
        BatteryState.charging = Intent.ACTION_POWER_CONNECTED.equals(intent.getAction());
        if (!BatteryState.charging) {
            BatteryState.usbPlugged = false;
            BatteryState.acPlugged = false;
        }
    }
}
