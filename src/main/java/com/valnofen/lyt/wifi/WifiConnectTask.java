/*
 * Brings Wi-Fi up once when run: it initializes the access point manager and reads the stored
 * Wi-Fi settings. If the application is already ready, it notifies the application listener.
 * Otherwise, if the stored settings ask for hotspot mode, it starts an access point named after
 * the device.
 */
package com.valnofen.lyt.wifi;

import com.valnofen.lyt.LytApplication;
import com.valnofen.lyt.device3.WifiData;
import com.valnofen.lyt.wifi.db.WifiDataStore;
import com.valnofen.lyt.wifi.manager.WifiApManager;
import com.valnofen.lyt.server.ServerManager;

/**
 * Task that reads the stored wifi data (from DB) and, in hotspot mode, starts the access point named after the device.
 */
public class WifiConnectTask implements Runnable {

    /**
     * Cleared under the class lock when run finishes, whichever branch was taken.
     */
    static boolean running = false;

    private synchronized static void clearRunning() {
        running = false;
    }

    @Override
    public void run() {
        WifiData wifiData;
        WifiApManager apManager = WifiApManager.getInstance();
        apManager.initialize();
        wifiData = WifiDataStore.getInstance().getWifiData();

        if (LytApplication.isReady()) {
            LytApplication.notifyListener();
        } else {
            // wifiData is null when no row exists or the stored network JSON fails to parse; in
            // that case no access point is started.
            if (wifiData != null && wifiData.getHotspotMode()) {
                String deviceName = ServerManager.getInstance().getLytName();
                apManager.startAccessPoint(deviceName, "12345678");
            }
        }
        clearRunning();
    }
}
