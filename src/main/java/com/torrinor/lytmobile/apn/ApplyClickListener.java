/*
 * Dialog button handler that passes the WifiData given at construction, together with
 * WifiSettingsDialogFragment's static summary, to that fragment's static listener through
 * onNodeAdded. The pressed button and the dialog argument are not consulted.
 */
package com.torrinor.lytmobile.apn;

import android.content.DialogInterface;

import com.valnofen.lyt.device3.WifiData;

/**
 * Apply button click listener.
 */
class ApplyClickListener implements DialogInterface.OnClickListener {
    /**
     * Parent.
     */
    final WifiSettingsDialogFragment owner;

    private final WifiData config;

    ApplyClickListener(final WifiSettingsDialogFragment source, final WifiData config) {
        this.owner = source;
        this.config = config;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        WifiSettingsDialogFragment.listener.onNodeAdded(this.config, WifiSettingsDialogFragment.summary);
    }
}
