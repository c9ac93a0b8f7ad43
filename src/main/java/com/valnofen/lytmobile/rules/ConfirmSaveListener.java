/*
 * Dialog button handler that starts a background rule save with SaveRuleTask when clicked,
 * whichever button fired it.
 */
package com.valnofen.lytmobile.rules;

import android.content.DialogInterface;

class ConfirmSaveListener implements DialogInterface.OnClickListener {

    final RuleEditBaseActivity activity;
    ConfirmSaveListener(RuleEditBaseActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A new task is built on each click, because an AsyncTask instance can run only once.
        SaveRuleTask task = new SaveRuleTask(activity);
        task.execute();
    }
}
