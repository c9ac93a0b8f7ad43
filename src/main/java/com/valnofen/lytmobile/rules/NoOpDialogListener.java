/*
 * Dialog button handler that does nothing beyond the dialog's own dismissal; it keeps the activity
 * but never uses it.
 */
package com.valnofen.lytmobile.rules;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

    final RuleEditBaseActivity activity;
    NoOpDialogListener(RuleEditBaseActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // nothing happens
    }
}
