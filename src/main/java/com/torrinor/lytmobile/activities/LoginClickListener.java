/*
 * Starts a new LoginTask2 on every click, because an AsyncTask instance can be executed only once.
 */
package com.torrinor.lytmobile.activities;

import android.view.View;

class LoginClickListener implements View.OnClickListener
{
  final LoginActivity activity;

  LoginClickListener(LoginActivity activity)    { this.activity = activity; }

  @Override
  public void onClick(View view) { 
    new LoginTask2(activity).execute();
  }
}
