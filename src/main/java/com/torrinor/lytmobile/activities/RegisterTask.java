/*
 * Submits a new account to the server in the background and acts on the result. onPreExecute shows
 * a non-cancelable dialog, doInBackground calls registerUser with the values copied into the
 * activity and succeeds only on SignupResult.OK, and onPostExecute either saves the credentials
 * and opens MainActivity or marks the input that fits the error.
 */
package com.torrinor.lytmobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lyt.apn.LytException;
import com.valnofen.lyt.net.protocol.commands.SignupResult;
import com.valnofen.lytmobile.actions.DeviceUtils;
import com.valnofen.lytmobile.model.Credentials;

public class RegisterTask extends AsyncTask<Void, Void, Boolean>{

    final RegisterActivity activity;
    private ProgressDialog progressDialog;

    /**
     * Starts as NO so onPostExecute has a result to read even if registerUser throws.
     */
    private SignupResult result = SignupResult.NO;
    /**
     * Set on the LytException path but overwritten in onPostExecute by result.getMessage on every
     * failure.
     */
    String errorMessage;

    public RegisterTask(RegisterActivity activity){
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... args) {
        try{
            result = LYTApplicationContext.client.registerUser(activity.email, activity.password, activity.firstName, activity.lastName,
                    activity.nation, activity.city, activity.address, activity.phone, activity.captchaText);
            switch (result) {
                case OK:
                    return true;
                default:
                    return false;
            }

        } catch (LytException e){
            // registerUser threw, so result keeps its starting value and onPostExecute reports
            // that result's message.
            errorMessage = activity.getString(R.string.error);
        }
        return false;
    }

    @Override
    protected void onPreExecute(){
        progressDialog = activity.createProgressDialog();
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.sending_command));
        progressDialog.show();
    }

    @Override
    protected void onCancelled(){
        activity.signUpTask = null;
    }

    @Override
    protected void onPostExecute(final Boolean success){
        // Cleared first so the activity sees no sign-up in progress whichever branch follows.
        activity.signUpTask = null;
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // The saved credentials use the email and password captured at submit time.
        if (success){
            DeviceUtils.saveCredentials(activity,
                    new Credentials(activity.email,
                            activity.password));
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            activity.startActivity(intent);
            // finish removes the registration screen so going back from MainActivity does not
            // return to it.
            activity.finish();
        }
        else{
            errorMessage = result.getMessage(activity);
            switch (result){
                case ERROR_EMAIL_EXIST:
                case ERROR_MAIL_NOT_VALID:
                    activity.mailInput.setError(errorMessage);
                    activity.mailInput.requestFocus();
                    break;
                case ERROR_CAPTCHAP:
                    activity.captchaInput.setError(errorMessage);
                    activity.captchaInput.requestFocus();
                    break;
                // Any other failure, NO included, is shown on the password field.
                default:
                    activity.passwordInput.setError(errorMessage);
                    activity.passwordInput.requestFocus();
                    break;
                }
            }
    }
}
