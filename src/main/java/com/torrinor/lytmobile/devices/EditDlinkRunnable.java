/*
 * Opens the D-Link camera dialog in edit mode for a camera that has no username and shows a "No
 * username" toast; DevicesLoadTask posts it to the UI thread from its recording action.
 */
package com.torrinor.lytmobile.devices;

import com.valnofen.lyt.device3.DlinkCamera;
import com.valnofen.lytmobile.dialogs.DLinkDialog;

class EditDlinkRunnable implements Runnable {

    private final DlinkCamera device;
    final DevicesLoadTask task;

    EditDlinkRunnable(DevicesLoadTask task, DlinkCamera device) {
        this.task = task;
        this.device = device;
    }

    @Override
    public void run() {
        // addMode is a static field on the dialog class, so it is cleared before showing.
        DLinkDialog.addMode = false;
        DLinkDialog.newInstance(device, task.activity, DLinkDialog.TAG, false).show(task.activity.getSupportFragmentManager(), DLinkDialog.TAG);
        task.activity.showToast("No username");
    }
}
