/*
 * Sends the clicked view's content description to the activity as the IR code name, so each
 * button's code comes from its layout.
 */
package com.torrinor.lytmobile.devices;

import android.view.View;

class IrCodeClickListener implements View.OnClickListener {

    final IrRemoteControlActivity activity;

    IrCodeClickListener(IrRemoteControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String contentDescription = (String) v.getContentDescription();
        // A view without a content description sends nothing.
        if (contentDescription != null) {
            activity.sendIrCode(contentDescription);
        }
    }
}
