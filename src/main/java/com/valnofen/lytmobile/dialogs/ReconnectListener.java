/*
 * Callback that receives the device and its name when the user asks to reconnect.
 */
package com.valnofen.lytmobile.dialogs;

import com.valnofen.lytmobile.model.DeviceInfo;

public interface ReconnectListener {
    void onReconnect(DeviceInfo deviceInfo, String name);
}
