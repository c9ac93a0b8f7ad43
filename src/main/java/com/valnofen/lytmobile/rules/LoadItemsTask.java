/*
 * Loads the rule from the activity's intent off the UI thread, then fills the rule list.
 * onPreExecute shows a progress dialog that cannot be cancelled and sets up views, listeners and
 * title. doInBackground runs onRuleLoaded. onPostExecute dismisses the dialog and sets a new
 * RuleListAdapter over ruleItems on ruleListView.
 */
package com.valnofen.lytmobile.rules;

import android.os.AsyncTask;

import com.torrinor.lytmobile.R;
import com.valnofen.lytmobile.adapter.RuleListAdapter;

import org.json.JSONException;

class LoadItemsTask extends AsyncTask<Void,Void,Void> {

    final RuleEditBaseActivity activity;
    LoadItemsTask(RuleEditBaseActivity activity) { this.activity = activity; }

    @Override
    protected Void doInBackground(Void... voids){
        try {
            // A JSONException here is dropped, so the list is still built from whatever ruleItems
            // holds.
            activity.onRuleLoaded(activity.intent);
        }catch(JSONException x){}
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        activity.ruleAdapter = new RuleListAdapter(activity.app, activity.ruleItems, activity.ruleActionListener);
        activity.ruleListView.setAdapter(activity.ruleAdapter);
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog.setMessage(activity.getString(R.string.loading_data));
        activity.progressDialog.show();

        // Views must exist before onPostExecute sets the adapter on ruleListView.
        activity.initViews();
        activity.setUpListeners();
        activity.setTitle(activity.ruleName);

        activity.progressDialog.setCancelable(false);
    }
}
