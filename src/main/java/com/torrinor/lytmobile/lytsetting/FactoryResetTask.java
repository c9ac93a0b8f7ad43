/*
 * Restores the hub's factory defaults off the UI thread, behind a progress dialog the user cannot
 * cancel, and then reports the result. The framework runs onPreExecute, doInBackground and
 * onPostExecute in that order. The last two delegate to performFactoryReset and showResetResult,
 * which pass the outcome through the success field rather than through the task's return value.
 * The dialog is kept in the activity's progressDialog8 field, so whichever task last assigned that
 * field owns it.
 */
package com.torrinor.lytmobile.lytsetting;

import android.content.Intent;
import android.os.AsyncTask;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.activities.MainActivity;
import com.torrinor.lytmobile.connection.LYTApplicationContext;

class FactoryResetTask extends AsyncTask {
    final SettingListActivity activity;
    private boolean success = false;


    FactoryResetTask(final SettingListActivity activity1) {
        activity = activity1;
    }


    protected Void performFactoryReset(final Void[] arg0) {
        // The boolean stored here is the only result that matters; the null return exists only to
        // satisfy the raw AsyncTask signature.
        success = LYTApplicationContext.scenarioProvider.restoreFactoryDefault();
        return null;
    }


    protected void showResetResult(final Void arg0) {
        // The dialog is dismissed before the finishing check, so it closes even when the activity
        // is going away.
        if (activity.progressDialog8.isShowing()) {
            activity.progressDialog8.dismiss();
        }
        if (!activity.isFinishing()) {
            if (success) {
                activity.showToast(activity.getString(R.string.restore_factory_default) + " " + activity.getString(R.string.success_capital));

                Intent intent = new Intent(activity, MainActivity.class);
                // CLEAR_TOP together with NEW_TASK brings MainActivity forward and finishes any
                // activities above it if it is already in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                activity.showToast(activity.getString(R.string.restore_factory_default) + " " + activity.getString(R.string.failed_capital));
            }
        }
    }


    @Override
    protected Object doInBackground(final Object[] params) {
        return this.performFactoryReset(null);
    }


    @Override
    protected void onPostExecute(final Object result) {
        this.showResetResult((Void) result);
    }


    @Override
    protected void onPreExecute() {
        activity.progressDialog8 = activity.createProgressDialog();
        activity.progressDialog8.setCancelable(false);
        activity.progressDialog8.setMessage(activity.getString(R.string.sending_command));
        activity.progressDialog8.show();
    }
}
