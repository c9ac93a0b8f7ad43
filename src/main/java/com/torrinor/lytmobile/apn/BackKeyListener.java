package com.torrinor.lytmobile.apn;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

/**
 * Handler for hardware "BACK" button. Stops learning mode if it is running, otherwise dismisses
 * the dialog once the learning task has finished.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
    /**
     * Parent instance.
     */
    final LearningModeDialog fragment;

    BackKeyListener(final LearningModeDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        // Acting only on an uncanceled key release makes one press trigger once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)
                && !event.isCanceled()) {
            // While learning, back sends the stop command for the current mode. Otherwise it
            // closes the dialog only once the task has finished.
            if (fragment.learning) {
                if (LearningModeDialog.mode == 0)
                    fragment.startLearning(3);
                else if (LearningModeDialog.mode == 1)
                    fragment.startLearning(4);
            } else if (fragment.learningTask.getStatus() == AsyncTask.Status.FINISHED) {
                dialog.dismiss();
            }

            // Back is always consumed, so the dialog never closes through default back handling.
            return true;
        }

        return false;
    }
}
