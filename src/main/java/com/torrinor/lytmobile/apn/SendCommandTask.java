/*
 * Registers with the username and password that ValidateClickListener stored on
 * RegisterDialogFragment, behind a non-cancelable progress dialog. It then reports success and the
 * fragment's message to that fragment's static listener. The background step waits for REGISTERED
 * only when register returned true. success is never changed by that wait, so a register call that
 * returned true but never reaches REGISTERED still reports success.
 */
package com.torrinor.lytmobile.apn;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.activities.LYTBasicActivityWithSlidingMenu;
import com.valnofen.lyt.h.b.registration.RegistrationInfo;
import com.valnofen.lytmobile.settings.MobileApplication;

class SendCommandTask extends AsyncTask {
    private boolean success = false;
    private ProgressDialog progressDialog;
    final RegisterDialogFragment parent;

    SendCommandTask(RegisterDialogFragment fragment) {
        this.parent = fragment;
    }

    protected Void sendCommand(Void ... params) {
        // Runs on the background thread. pendingUsername and pendingPassword must already be set
        // before execute, which ValidateClickListener does.
        this.success = MobileApplication.scenarioProvider.register(this.parent.pendingUsername, this.parent.pendingPassword);
        if(this.success) {
            int loopCounter = 0;
            boolean registered = false;

            // poll the registration state up to 10 times, 500 ms apart
            while(loopCounter < 10 && !registered) {
                RegistrationInfo info = MobileApplication.scenarioProvider.getRegistrationInfo();
                // When REGISTERED never appears, the wait totals about 5000 ms (10 tries, each
                // sleeping 500 ms) plus the time of the status calls. A first-try REGISTERED ends
                // the loop with no sleep.
                switch(info.registrationStatus) {
                    case REGISTERED:
                        registered = true;
                        break;
                    default:
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                            // An interrupt only cuts that one sleep short; the loop keeps
                            // counting.
                            ;
                        }
                }

                ++loopCounter;
            }
        }

        return null;
    }

    protected void showResult(Void aVoid) {
        if(this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        // With no listener set, the outcome is dropped after the spinner closes.
        if(RegisterDialogFragment.listener != null) {
            RegisterDialogFragment.listener.onResult(this.success, RegisterDialogFragment.message);
        }

    }

    @Override
    protected void onCancelled() {}

    @Override
    protected void onPreExecute() {
        // Requires the host activity to be an LYTBasicActivityWithSlidingMenu, which supplies
        // createProgressDialog; any other type throws ClassCastException.
        LYTBasicActivityWithSlidingMenu activity = (LYTBasicActivityWithSlidingMenu)this.parent.getActivity();
        this.progressDialog = activity.createProgressDialog();
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(this.parent.getString(R.string.sending_command));
        this.progressDialog.show();
    }

    @Override
	protected Object doInBackground(Object[] params) {
        return this.sendCommand((Void[])((Void[])params));
    }

    @Override
	protected void onPostExecute(Object result) {
        this.showResult((Void)result);
    }
}
