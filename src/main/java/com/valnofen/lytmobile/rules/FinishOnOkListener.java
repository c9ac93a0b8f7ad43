/*
 * Positive-button handler of the failed-save dialog; it closes the editing activity through the
 * task's activity without saving.
 */
package com.valnofen.lytmobile.rules;

import android.content.DialogInterface;

class FinishOnOkListener implements DialogInterface.OnClickListener {

    final SaveRuleTask task;
    FinishOnOkListener(SaveRuleTask task) { this.task = task; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        task.activity.finish();
    }
}
