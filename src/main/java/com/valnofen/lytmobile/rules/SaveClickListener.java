/*
 * Save-button handler that calls saveRule on the activity; a JSONException from it is dropped and
 * nothing is shown.
 */
package com.valnofen.lytmobile.rules;

import android.view.View;

import org.json.JSONException;

class SaveClickListener implements View.OnClickListener {

    final RuleEditBaseActivity activity;

    SaveClickListener(RuleEditBaseActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        try {
            activity.saveRule();
        } catch (JSONException e) {
        }
    }
}
