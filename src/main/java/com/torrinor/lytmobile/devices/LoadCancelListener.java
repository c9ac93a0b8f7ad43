/*
 * Runs when the DevicesLoadTask progress dialog is cancelled: it cancels the task with
 * interruption allowed and then finishes the owning activity.
 */
package com.torrinor.lytmobile.devices;

import android.content.DialogInterface;

class LoadCancelListener implements DialogInterface.OnCancelListener {

    final DevicesLoadTask task;

    LoadCancelListener(DevicesLoadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
        task.activity.finish();
    }
}
