/*
 * Runs the unlink step behind a non-cancelable progress dialog and reports the outcome to the
 * StatusResultListener held by RegInfoDialogFragment. onPreExecute shows the spinner on the UI
 * thread, and doInBackground forwards to checkRegistration. onPostExecute hands over to
 * showResult, which closes the spinner and passes success with the stored message.
 */
package com.torrinor.lytmobile.apn;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torrinor.lytmobile.R;
import com.valnofen.lytmobile.activities.BaseMenuActivity;
import com.valnofen.lytmobile.settings.MobileApplication;

/**
 * Calls unlink() off the UI thread; success holds that call's result.
 */
class RegistrationCheckTask extends AsyncTask {
    private boolean success = false;
    private ProgressDialog progressDialog;
    final RegInfoDialogFragment parent;

    RegistrationCheckTask(RegInfoDialogFragment fragment) {
        this.parent = fragment;
    }

    protected Void checkRegistration(Void ... params) {
        this.success = MobileApplication.scenarioProvider.unlink();
        return null;
    }

    protected void showResult(Void aVoid) {
        // The spinner is closed before the listener is told; the isShowing check skips dismiss
        // when it is already gone.
        if(this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        // The listener is static and set in onAttach; when it is null the result is dropped.
        if(RegInfoDialogFragment.listener != null) {
            RegInfoDialogFragment.listener.onStatusResult(this.success, RegInfoDialogFragment.message);
        }

    }

    @Override
    protected void onCancelled() {}

    @Override
    protected void onPreExecute() {
        // The cast requires the fragment's activity to be a BaseMenuActivity, which supplies
        // createProgressDialog; any other host throws ClassCastException.
        BaseMenuActivity activity = (BaseMenuActivity)this.parent.getActivity();
        this.progressDialog = activity.createProgressDialog();
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(this.parent.getString(R.string.sending_command));
        this.progressDialog.show();
    }

    @Override
	protected Object doInBackground(Object[] params) {
        return this.checkRegistration((Void[])((Void[])params));
    }

    @Override
	protected void onPostExecute(Object result) {
        this.showResult((Void)result);
    }
}
