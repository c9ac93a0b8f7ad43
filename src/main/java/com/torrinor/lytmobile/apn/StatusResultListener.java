/*
 * Callback that RegistrationCheckTask uses to report whether the unlink succeeded, along with
 * RegInfoDialogFragment's message.
 */
package com.torrinor.lytmobile.apn;

public interface StatusResultListener {
    void onStatusResult(boolean success, String message);
}
