/*
 * Cancels the save task, interrupting it if it is running, and finishes its activity when the
 * progress dialog is cancelled.
 */
package com.valnofen.lytmobile.scenarios;

import android.content.DialogInterface;

/**
 * Listens when posting new scenario is cancelled
 */
class SendCancelListener implements DialogInterface.OnCancelListener {

    final SendDataTask task;

    SendCancelListener(SendDataTask task) {
        this.task = task;
    }

    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
        task.activity.finish();
    }
}
