/*
 * Builds a new ShakeReconnectDialog and stores it in activity.shakeDialog, replacing any earlier
 * one. It hands the dialog the selected device, the activity and the activity's sensor manager,
 * shake sensor and detector, and shows it under ShakeReconnectDialog.TAG.
 */
package com.torrinor.lytmobile.activities;

import com.valnofen.lytmobile.dialogs.ShakeReconnectDialog;

// Creates, configures and shows the shake reconnect dialog.
class MainInitRunnable implements Runnable
{
  final MainActivity  activity;


  MainInitRunnable(MainActivity activity)   { this.activity = activity; }


  @Override
  public void run() {
    activity.shakeDialog = ShakeReconnectDialog.newInstance();
    activity.shakeDialog.configure(activity.selectedDevice, this.activity, activity.sensorManager, activity.shakeSensor, activity.shakeDetector, ShakeReconnectDialog.TAG);
    activity.shakeDialog.show(activity.getSupportFragmentManager(), ShakeReconnectDialog.TAG);
  }
}
