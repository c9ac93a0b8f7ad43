package com.valnofen.lytmobile.dialogs;

import android.util.Patterns;

/**
 * Checks the IP address typed in a camera dialog.
 */
class InputValidator {
    boolean isValid(String ip) {
        return Patterns.IP_ADDRESS.matcher(ip).matches();
    }
}
