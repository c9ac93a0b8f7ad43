/*
 * Opens the camera edit dialog, under the tag "EDIT_FOSCAM", for a Foscam camera with no username
 * and shows a "No username" toast; DevicesLoadTask runs it on the UI thread during recording.
 */
package com.torrinor.lytmobile.devices;

import com.valnofen.lyt.device3.FoscamDevice;
import com.valnofen.lytmobile.dialogs.CameraEditDialog;

class EditFoscamRunnable implements Runnable {

    private final FoscamDevice device;
    final DevicesLoadTask task;

    EditFoscamRunnable(DevicesLoadTask task, FoscamDevice device) {
        this.task = task;
        this.device = device;
    }

    @Override
    public void run() {
        CameraEditDialog.newInstance(device, task.activity, "EDIT_FOSCAM", false).show(task.activity.getSupportFragmentManager(), "EDIT_FOSCAM");
        task.activity.showToast("No username");
    }
}
