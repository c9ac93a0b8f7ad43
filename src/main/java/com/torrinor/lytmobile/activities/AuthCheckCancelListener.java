/*
 * Cancelling the credential-check progress dialog cancels the running AuthCheckTask, interrupting
 * its worker, and then closes the login activity.
 */
package com.torrinor.lytmobile.activities;

import android.content.DialogInterface;

class AuthCheckCancelListener implements DialogInterface.OnCancelListener
{
  final AuthCheckTask authTask;

  AuthCheckCancelListener(AuthCheckTask authTask)   { this.authTask = authTask; }

  @Override
  public void onCancel(DialogInterface dialog)   {
    authTask.cancel(true);
    authTask.activity.finish();
  }
}
