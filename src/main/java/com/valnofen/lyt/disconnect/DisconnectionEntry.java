/*
 * Holds one device's type and disconnection time and writes them as the TYPE / TIME_DISCONNECTION
 * object that DisconnectionCache reads back.
 */
package com.valnofen.lyt.disconnect;

import com.valnofen.lyt.utilities.DeviceType;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class DisconnectionEntry {
    DeviceType sensorType;
    long disconnectionTime;

    DisconnectionEntry(DeviceType type, long time) {
        sensorType = type;
        disconnectionTime = time;
    }

    final JSONObject toJson() {
        JSONObject data = new JSONObject();

        try {
            data.put("TYPE", sensorType.code);
            data.put("TIME_DISCONNECTION", disconnectionTime);
        } catch (JSONException e) {}

        return data;
    }

    /**
     * Compares against the current time in milliseconds since the epoch, so the entry is expired
     * once that moment has passed.
     */
    boolean isExpired() {
        Date past = new Date();
        return disconnectionTime < past.getTime();
    }
}
