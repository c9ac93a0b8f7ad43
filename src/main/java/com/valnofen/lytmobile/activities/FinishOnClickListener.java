/*
 * Dialog button handler that closes the setup activity, reached through the connection check task
 * that created the listener.
 */
package com.valnofen.lytmobile.activities;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
final ConnectionCheckTask task;

FinishOnClickListener(ConnectionCheckTask task) {
this.task = task;
}

@Override
public void onClick(DialogInterface dialogInterface, int i) {
task.activity.finish();
}
}
