/*
 * Handles cancelling the loading dialog: it clears the loader's callback so no result is reported,
 * then cancels the loader's current task with interruption.
 */
package com.torrinor.lytmobile.c;

import android.content.DialogInterface;
import android.util.Log;

class CancelListener implements DialogInterface.OnCancelListener {
    final LytListTask task;

    CancelListener(LytListTask task) {
        this.task = task;

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.owner.listener = null;
        task.owner.loadTask.cancel(true);
        Log.i("ttt", "LoadRemoteImpiantiTask is cancled");

    }
}
