/*
 * Gives the app one shared entry point for reading stored Wi-Fi settings. It delegates to the
 * WifiDbHelper singleton and turns a JSON parse failure into a logged null result.
 */
package com.valnofen.lyt.wifi.db;

import com.valnofen.lyt.device3.WifiData;
import com.valnofen.lyt.utilities.TraceLogger;

import org.json.JSONException;

/**
 * Db data store to WifiData object
 **/
public class WifiDataStore {

    private static WifiDataStore instance = null;

    private WifiDbHelper dbHelper;

    private static TraceLogger logger = null;

    private WifiDataStore() {
        dbHelper = WifiDbHelper.getInstance();
    }

    /**
     * The logger is rebuilt on every call, so it exists before getWifiData can log through it.
     */
    public static WifiDataStore getInstance() {
        if (instance == null) {
            instance = new WifiDataStore();
        }
        logger = new TraceLogger(WifiDataStore.class);
        return instance;
    }

    /**
     * Returns null both when the table has no row and when the stored network JSON cannot be
     * parsed.
     */
    public WifiData getWifiData() {
        WifiData data = null;
        try {
            data = dbHelper.readWifiData();
        } catch (JSONException e) {
            logger.logInfo("Error Reading Wifi data: " + e.getMessage());
        }
        return data;
    }


}
