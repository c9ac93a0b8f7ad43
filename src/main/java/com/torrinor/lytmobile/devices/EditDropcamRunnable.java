/*
 * Opens the Dropcam dialog in edit mode for a device that has no username and shows a "No
 * username" toast; DevicesLoadTask posts it to the UI thread when the user tries to record.
 */
package com.torrinor.lytmobile.devices;

import com.valnofen.lyt.device3.DropcamDevice;
import com.valnofen.lytmobile.dialogs.DropcamDialog;

class EditDropcamRunnable implements Runnable {

    private final DropcamDevice device;
    final DevicesLoadTask task;

    EditDropcamRunnable(DevicesLoadTask task, DropcamDevice device) {
        this.task = task;
        this.device = device;
    }

    @Override
    public void run() {
        // addMode is static on the dialog class, so it is set to false before the dialog is shown.
        DropcamDialog.addMode = false;
        DropcamDialog.newInstance(device, task.activity, DropcamDialog.TAG, false).show(task.activity.getSupportFragmentManager(), DropcamDialog.TAG);
        task.activity.showToast("No username");
    }
}
