/*
 * Negative-button handler of the failed-save dialog; it does nothing, so the dialog closes and the
 * user stays in the editor.
 */
package com.valnofen.lytmobile.rules;

import android.content.DialogInterface;

class NoOpCancelListener implements DialogInterface.OnClickListener {

    final SaveRuleTask task;
    NoOpCancelListener(SaveRuleTask task) { this.task = task; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // nothing happens
    }
}
