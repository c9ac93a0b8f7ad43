package com.torrinor.lytmobile.activities;

import com.valnofen.lyt.apn.ErrorCallback;
import com.valnofen.lyt.apn.ErrorCode;

class MainConnectionListener implements ErrorCallback
{
  final MainActivity activity;

  MainConnectionListener(MainActivity activity)   { this.activity = activity; }

  @Override
  public void onError(ErrorCode errorType) {
      // Reports only the first error of a connect attempt. Clearing homeOpened makes later errors
      // do nothing.
      if (activity.homeOpened) {
          activity.homeOpened = false;
          activity.restartWithMessage(true, errorType.toString());
      }
  }
}
