package com.valnofen.lytmobile.rules;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.torrinor.lytmobile.R;

/**
 * Runs storeRule off the UI thread. A true result finishes the activity; false asks the
 * user whether to leave.
 */
class SaveRuleTask extends AsyncTask<Void,Void,Void> {

    private boolean saved;
    final RuleEditBaseActivity activity;
    SaveRuleTask(RuleEditBaseActivity activity) { this.activity = activity; }

    @Override
    protected Void doInBackground(Void... voids) {
        // Kept in a field because doInBackground returns nothing to onPostExecute.
        saved = activity.storeRule();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        if (saved) {
            activity.finish();
        } else {
            // OK finishes the activity anyway; Cancel keeps the editor open.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.error_rule_not_save).setTitle(R.string.error);
            builder.setPositiveButton(R.string.ok, new FinishOnOkListener(this));
            builder.setNegativeButton(R.string.cancel, new NoOpCancelListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    protected void onPreExecute() {
        // Create a dialog to show progress
        activity.progressDialog.setMessage(activity.getString(R.string.loading_data));
        activity.progressDialog.show();

        // remove the ability to cancel the dialog
        activity.progressDialog.setCancelable(false);
    }
}
