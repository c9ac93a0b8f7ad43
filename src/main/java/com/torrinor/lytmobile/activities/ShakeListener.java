/*
 * Turns a shake into a reconnect attempt. When a previous login task exists, is not running and
 * the network is connected, it vibrates for 500 ms, sets reconnect to false and connectionType to
 * 1, and then starts a new login task. Without a network it shows a no-network message.
 */
package com.torrinor.lytmobile.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Vibrator;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.utilities.AppUtils;

class ShakeListener implements com.valnofen.lytmobile.actions.ShakeListener
{
  final MainActivity  activity;

  ShakeListener(MainActivity activity)   { this.activity = activity; }

  @Override
  public void onShake(int value) {
      // A null loginTask or one that is still running makes the shake do nothing, so shakes cannot
      // start overlapping attempts.
      if (activity.loginTask != null && activity.loginTask.getStatus() != AsyncTask.Status.RUNNING) {
          if (AppUtils.isNetworkConnected(MainActivity.context)) {
              Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
              v.vibrate(500);
              activity.reconnect = false;
              // Flags are reset for this new attempt, with connectionType 1 as for any plain connect.
              activity.connectionType = 1;

              // create connection
              activity.startLoginTask(true);

          } else {
              activity.showToastResource(R.string.no_network);
          }
      }
  }
}
