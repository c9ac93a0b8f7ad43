/*
 * A single shared instance holds the system WifiManager, which initialize sets while it also
 * registers a receiver for scan-result and network-state broadcasts on the application context.
 * initialize must run before startAccessPoint, whose first call uses wifiManager. The access point
 * calls go through reflection, so any failure to find or invoke the hidden methods is swallowed:
 * isWifiApEnabled reports false, and startAccessPoint logs and still starts ApTimer.
 */
package com.valnofen.lyt.wifi.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.valnofen.lyt.LytApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the phone's WifiManager, the last scan results (kept by WifiScanReceiver) and starts the
 * access point through WifiManager's hidden setWifiApEnabled, which ApTimer then watches.
 */
public class WifiApManager {

    private static WifiApManager instance = null;

    /**
     * Null until initialize runs.
     */
    WifiManager wifiManager;
    List<ScanResult> scanResults = new ArrayList<ScanResult>();
    List<WifiConfiguration> configuredNetworks;
    /**
     * Written only through setScanReady in this class.
     */
    boolean scanReady = false;

    public static synchronized WifiApManager getInstance() {
        if (instance == null) {
            instance = new WifiApManager();
        }
        return instance;
    }

    public void initialize() {
        Context context = LytApplication.getAppContext();
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // A new receiver is registered on each call, so calling initialize twice registers two.
        context.registerReceiver(new WifiScanReceiver(this), filter);
    }

    void setScanReady(boolean ready) {
        scanReady = ready;
    }

    public static boolean isWifiApEnabled(WifiManager wifiManager) {
        try {
            // The reflective result is unboxed; a missing method, a refused call or a null result
            // all end in the catch and give false.
            return (Boolean) wifiManager.getClass().getMethod("isWifiApEnabled").invoke(wifiManager);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Wi-Fi is switched off first (a phone cannot be client and access point at once); then a
     * WPA2 access point named ssid is started and ApTimer checks for 10 s that it came up.
     */
    public void startAccessPoint(String ssid, String password) {
        wifiManager.setWifiEnabled(false);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        config.preSharedKey = password;
        // Only WPA_PSK key management is set; the SSID and key go in as given.
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        try {
            wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class)
                    .invoke(wifiManager, config, true);
        } catch (Exception e) {
            Log.v("WifiAdmin", "Wifi AP not available: " + e);
        }
        new ApTimer(this).startTimer(10, 1000);
    }
}
