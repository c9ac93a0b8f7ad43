/*
 * Receives Wi-Fi broadcasts for WifiApManager and writes the results straight into its fields. On
 * a scan-results broadcast it stores the latest scan results and configured networks, then marks
 * the scan ready. That is the only state it changes. Network state changes and all other actions
 * are only logged.
 */
package com.valnofen.lyt.wifi.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.util.Log;

class WifiScanReceiver extends BroadcastReceiver {
    final WifiApManager status;

    WifiScanReceiver(WifiApManager status) {
        this.status = status;
    }
    public void onReceive(Context c, Intent intent) {
        String action = intent.getAction();
        Log.v(action, "wifi broadcast");

        if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
            synchronized(status.scanResults){
                status.scanResults = status.wifiManager.getScanResults();
            }
            status.configuredNetworks = status.wifiManager.getConfiguredNetworks(); // Returns a list of the configured networks.

            // Flagged only after both lists have been assigned.
            status.setScanReady(true);

        } else if (action.equals("android.net.wifi.STATE_CHANGE")){
            // EXTRA_NETWORK_INFO is read from this action; its state is logged, but nothing in the
            // manager changes.
            NetworkInfo wifiNetworkInfo=intent.getParcelableExtra(
                    WifiManager.EXTRA_NETWORK_INFO);

            if(wifiNetworkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)){


                Log.v("wifi connect", "wifi broadcast");

            }  else if (wifiNetworkInfo.getState().equals(NetworkInfo.State.CONNECTED)){


                Log.v("wifi disconnect", "wifi disbroadcast");



            }
            Message msg = Message.obtain();

        } else{
            Log.v("not equal android.net.wifi.SCAN_RESULTS", "wifi broadcast");
        }

    }
}
