/*
 * On each click, hands the owner's dialog to WifiSettingsDialogFragment's static listener. It
 * calls onDialogShown while the static isSecured flag is false and onDialogDismissed while it is
 * true.
 */
package com.torrinor.lytmobile.apn;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    /**
     * Parent.
     */
    final WifiSettingsDialogFragment owner;

    ToggleClickListener(final WifiSettingsDialogFragment source) {
        owner = source;
    }

    @Override
    public void onClick(final View v) {
        if (!WifiSettingsDialogFragment.isSecured) {
            WifiSettingsDialogFragment.listener.onDialogShown(owner.dialog);
        } else {
            WifiSettingsDialogFragment.listener.onDialogDismissed(owner.dialog);
        }
    }
}
