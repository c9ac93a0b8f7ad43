package com.torrinor.lytmobile.apn;

import android.app.AlertDialog;

import com.valnofen.lyt.device3.WifiData;

/**
 * Dialog callback interface.
 */
public interface DialogCallback {
    /**
     * Callback on dialog shown.
     * @param dialog
     */
    public void onDialogShown(final AlertDialog dialog);

    /**
     * Callback on dialog dismissed.
     * @param dialog
     */
    public void onDialogDismissed(final AlertDialog dialog);

    /**
     * Callback on add operation request.
     * @param config Node configuration.
     * @param ssid Network to apply node settings to.
     */
    public void onNodeAdded(final WifiData config, final String ssid);
}
