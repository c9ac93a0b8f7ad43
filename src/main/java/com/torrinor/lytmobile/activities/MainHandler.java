/*
 * A Handler bound to MainActivity whose handleMessage takes no action on the messages it receives.
 */
package com.torrinor.lytmobile.activities;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler
{
  final MainActivity  activity;
  
  MainHandler(MainActivity activity)  { this.activity = activity; }

  @Override
  public void handleMessage(Message msg) {
  }
}
