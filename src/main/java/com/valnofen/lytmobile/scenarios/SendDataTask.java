/*
 * Runs a scenario save off the UI thread behind a progress dialog that cannot be cancelled.
 * Afterwards it sets the activity's result, shows an error toast on failure and finishes the
 * activity. The dialog is stored on the activity: it is created in onPreExecute and dismissed in
 * onSendResult.
 */
package com.valnofen.lytmobile.scenarios;

import android.app.Activity;
import android.os.AsyncTask;

import com.torrinor.lytmobile.R;

/**
 * Task for posting scenario
 */
class SendDataTask extends AsyncTask<Integer, Void, Boolean> {

    final ScenarioOptActivityV2 activity;

    SendDataTask(ScenarioOptActivityV2 activity) {
        this.activity = activity;
    }

    protected Boolean doInBackground(Integer... code) {
        // Only code 0 saves; any other code reports failure.
        switch (code[0]) {
            case 0:
                return activity.saveScenario();
        }
        return false;
    }

    protected void onPreExecute() {
        activity.progressDialog = activity.createProgressDialog();
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setMessage(activity.getString(R.string.sending_data));
        activity.progressDialog
                .setOnCancelListener(new SendCancelListener(this));
        activity.progressDialog.show();
    }

    protected void onPostExecute(Boolean result) {
        onSendResult(result);
    }

    protected void onCancelled() {
    }

    protected void onSendResult(Boolean result) {
        // Skips all UI work when the activity is already finishing, for example after the cancel
        // listener has finished it.
        if (activity.isFinishing()) {
            return;
        }


        if (result) {
            activity.setResult(Activity.RESULT_OK);
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.showToastResource(R.string.error);
        }

        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        activity.finish();
    }
}
