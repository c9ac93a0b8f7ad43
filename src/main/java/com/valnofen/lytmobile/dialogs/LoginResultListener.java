/*
 * Callback receiving the updated DeviceInfo and the caller's tag after OK is confirmed.
 */
package com.valnofen.lytmobile.dialogs;

import com.valnofen.lytmobile.model.DeviceInfo;

public interface LoginResultListener {

    void onLoginResult(DeviceInfo deviceInfo, String tag);
}
