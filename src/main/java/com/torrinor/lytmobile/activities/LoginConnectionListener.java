/*
 * Receives connection errors for a login attempt and takes no action on them; LoginTask2 reports
 * the outcome from the login state it computes.
 */
package com.torrinor.lytmobile.activities;

import com.valnofen.lyt.apn.ErrorCallback;
import com.valnofen.lyt.apn.ErrorCode;

class LoginConnectionListener implements ErrorCallback
{
  final LoginTask2  loginTask;

  LoginConnectionListener(LoginTask2 loginTask)   { this.loginTask = loginTask; }

  @Override
  public void onError(ErrorCode errorCode) {

  }
}
