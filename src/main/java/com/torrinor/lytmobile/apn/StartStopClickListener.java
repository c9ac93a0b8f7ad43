/*
 * Starts or stops learning from the dialog's single button, with the button label holding the
 * state. onPreExecute sets it to Stop, and showResult sets it back to Start after a stop, failure
 * or idle finish.
 */
package com.torrinor.lytmobile.apn;

import android.view.View;

import com.torrinor.lytmobile.R;

class StartStopClickListener implements View.OnClickListener {
    final LearningModeDialog fragment;

    StartStopClickListener(final LearningModeDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        String startText = "start";
        String stopText = "stop";

        if (fragment.isAdded() && fragment.context != null) {
            startText = fragment.context.getString(R.string.start);
            stopText = fragment.context.getString(R.string.stop);
        }

        // Labels are compared with localized strings when the fragment is attached, otherwise with
        // the defaults. Mode 0 maps Start to command 0 and Stop to 3; mode 1 maps them to 1 and 4.
        if (fragment.stopButton.getText().equals(startText)) {
            int command = 0;
            if (LearningModeDialog.mode == 0)
                command = 0;
            else if (LearningModeDialog.mode == 1) {
                command = 1;
            }

            // startLearning returns false when a start is requested while a task is still pending
            // or running, and that is reported with the error toast.
            if (!fragment.startLearning(command)) {
                fragment.toast.setText(R.string.error);
                fragment.toast.show();
            }
        } else if (fragment.stopButton.getText().equals(stopText)) {
            int command = 0;
            if (LearningModeDialog.mode == 0)
                command = 3;
            else if (LearningModeDialog.mode == 1) {
                command = 4;
            }

            if (!fragment.startLearning(command)) {
                fragment.toast.setText(R.string.error);
                fragment.toast.show();
            }
        }
    }
    
}
