/*
 * Delegates entirely to DeviceUtils.isIpAddress, so its rules decide what counts as valid.
 */
package com.valnofen.lytmobile.dialogs;

import com.valnofen.lytmobile.actions.DeviceUtils;

/**
 * Checks the IP address typed in a camera dialog.
 */
class InputValidator {
    boolean isValid(String ip) {
        return DeviceUtils.isIpAddress(ip);
    }
}
