/*
 * Dialog button handler with an empty body; the dialog closes on its own and the activity stays
 * open.
 */
package com.valnofen.lytmobile.activities;

import android.content.DialogInterface;

class NoOpOnClickListener implements DialogInterface.OnClickListener {
final ConnectionCheckTask task;

NoOpOnClickListener(ConnectionCheckTask task) {
this.task = task;
}

@Override
public void onClick(DialogInterface dialogInterface, int i) {

}
}
