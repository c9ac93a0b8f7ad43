/*
 * Handles Back on the learning dialog: releasing an uncancelled Back key asks a running learning
 * task to stop, or closes the dialog once the task has finished, and is consumed either way, so
 * Back never closes the dialog during a run. Other keys pass through.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

class LearningKeyListener implements DialogInterface.OnKeyListener{
    final LearningDialog owner;

    LearningKeyListener(LearningDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if ((i==KeyEvent.KEYCODE_BACK) && (keyEvent.getAction()== KeyEvent.ACTION_UP) && !keyEvent.isCanceled()) {
            if (owner.learning) {
                owner.startLearning(LearningTask.ST_STOP);
            }else if (owner.learningTask.getStatus()== AsyncTask.Status.FINISHED){
                dialogInterface.dismiss();
            }

            return true;
        }
        return false;
    }
}
