/*
 * Checks once per tick whether Wi-Fi access point mode reports enabled, and stops its timer as
 * soon as it does. isDone becomes true after either a successful check or the timeout, so it means
 * waiting has ended, not that the access point is up.
 */
package com.valnofen.lyt.wifi.manager;

import android.util.Log;

class ApTimer extends WifiTimer {

    boolean apEnabled = false;
    final WifiApManager status;

    ApTimer(WifiApManager status) {
        this.status = status;
    }

    @Override
    public boolean isDone() {
        return apEnabled;
    }

    public void onTimeout() {
        apEnabled = true;
        stop();

    }

    @Override
    public void onTick() {
        if (WifiApManager.isWifiApEnabled(status.wifiManager))
        {
            Log.v("WifiAdmin", "Wifi AP enabled success!");
            apEnabled = true;
            stop();
        } else {
            Log.v("WifiAdmin", "Wifi APenabled failed!");
        }
    }
}
