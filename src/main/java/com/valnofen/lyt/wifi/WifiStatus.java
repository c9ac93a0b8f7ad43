/*
 * Holds two flags read from the CMD_INFO object of a status reply: whether a scan is in progress
 * and whether access point mode is on.
 */
package com.valnofen.lyt.wifi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Wi-Fi connection generic status class.
 */


public class WifiStatus {
    public WifiStatus() {
    }

    public boolean scanning = false;
    public boolean apMode = false;

    /**
     * Both flags default to false; a missing key stops reading, so IS_SCANNING can be set while
     * AP_MODE stays false.
     */
    public WifiStatus(JSONObject jsonObject) {
        try {
            JSONObject cmdInfo = jsonObject.getJSONObject("CMD_INFO");
            scanning = cmdInfo.getBoolean("IS_SCANNING");
            apMode = cmdInfo.getBoolean("AP_MODE");
        } catch (JSONException ex) {
        }
    }
}
