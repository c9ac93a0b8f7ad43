/*
 * Checks the login credentials off the UI thread and sends the user on from there. onPreExecute
 * shows a cancellable progress dialog that is wired to AuthCheckCancelListener. doInBackground
 * hands off to authenticate, which installs a new shared ApiService client and records whether
 * ping succeeded. onPostExecute hands off to showAuthResult, which stores "TRUE" or "FALSE" under
 * the "check" key. It then either shows a failure toast or opens MainActivity and finishes the
 * login screen.
 */
package com.torrinor.lytmobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lyt.net.ApiService;

class AuthCheckTask extends AsyncTask <Void, Void, Void>
{
  final LoginActivity activity;
  /**
   * This is set on the worker thread and read in onPostExecute, and AsyncTask makes the worker's
   * writes visible to that UI-thread callback.
   */
  private boolean authenticated;


  AuthCheckTask(LoginActivity activity)     { this.activity = activity; }


  /**
   * Runs on the worker thread. It replaces the shared client with one built from the
   * activity's credentials, and the result of ping decides authenticated.
   */
  protected Void authenticate(Void ... params) {
      // This replaces the process-wide client, so any other code that reads
      // LYTApplicationContext.client gets this one from now on, even when ping fails.
      LYTApplicationContext.client = new ApiService(this.activity.username, this.activity.password, null);
      authenticated = LYTApplicationContext.client.ping();

    return null;
  }


  protected void showAuthResult(Void arg) {
    if (!authenticated) {
        activity.toast = Toast.makeText(activity, activity.getResources().getString(R.string.login_failure), Toast.LENGTH_LONG);
        // The outcome is stored as text under the key "check", here "FALSE", so the last result
        // outlives the activity.
        LoginActivity.storeValue(activity.context, "FALSE", "check");
        activity.toast.show();
    }
    else {
        LoginActivity.storeValue(activity.context, "TRUE", "check");
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
        // Finishing takes the login screen off the back stack, so pressing Back in MainActivity
        // does not return here.
        activity.finish();
    }

    // Close the progress dialog.
    if (activity.progressDialog.isShowing())
      activity.progressDialog.dismiss();
  }


  @Override
  protected Void doInBackground(Void ... params)   { 
    return authenticate(params);
  }


  @Override
  protected void onCancelled()   { }


  @Override
  protected void onPostExecute(Void arg)    {
    showAuthResult(arg);
  }


  @Override
  protected void onPreExecute() {
    activity.progressDialog = new ProgressDialog(activity);
    activity.progressDialog.setCancelable(true);
    activity.progressDialog.setMessage(activity.getString(R.string.loading_data));
    activity.progressDialog.setOnCancelListener(new AuthCheckCancelListener(this));
    activity.progressDialog.show();
  }
}
