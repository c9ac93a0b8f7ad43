/*
 * Cancelling the login progress dialog cancels the running LoginTask2, interrupting its worker,
 * and closes the login activity.
 */
package com.torrinor.lytmobile.activities;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnCancelListener
{
  final LoginTask2  loginTask;

  LoginCancelListener(LoginTask2 task)  { this.loginTask = task; }

  @Override
  public void onCancel(DialogInterface dialog) { 
    loginTask.cancel(true);
    loginTask.activity.finish();
  }
}
