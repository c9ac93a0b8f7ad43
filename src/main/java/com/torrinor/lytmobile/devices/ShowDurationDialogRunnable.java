/*
 * Shows the "Duration" time picker, which DevicesLoadTask posts to the UI thread when a recording
 * start needs a duration; it uses the activity's platform FragmentManager and an empty tag.
 */
package com.torrinor.lytmobile.devices;

import android.app.FragmentManager;

import com.valnofen.lytmobile.dialogs.TimePickerDialog;

class ShowDurationDialogRunnable implements Runnable {

    final DevicesLoadTask task;

    ShowDurationDialogRunnable(DevicesLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        FragmentManager fragmentManager = task.activity.getFragmentManager();
        TimePickerDialog.newInstance("Duration", "Duration_Tag", task.activity).show(fragmentManager, "");
    }
}
