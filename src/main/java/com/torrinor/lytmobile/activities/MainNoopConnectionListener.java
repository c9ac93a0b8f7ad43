/*
 * An error callback for MainActivity connections that takes no action on any error, unlike
 * MainConnectionListener, which restarts the activity with the error text.
 */
package com.torrinor.lytmobile.activities;

import com.valnofen.lyt.apn.ErrorCallback;
import com.valnofen.lyt.apn.ErrorCode;

class MainNoopConnectionListener implements ErrorCallback
{
  final MainActivity activity;

  MainNoopConnectionListener(MainActivity activity)   { this.activity = activity; }

  @Override
  public void onError(ErrorCode errorType) { }
}
