/*
 * Positive-button handler for a confirmation in the thermostat dialog: with the static resultCode
 * at 0 and a currentMode set it calls saveResult, and every other case just finishes the activity.
 */
package com.valnofen.lytmobile.activities;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
  final NetatmoThermostatDialogActivity owner;

  ExitConfirmListener(NetatmoThermostatDialogActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (NetatmoThermostatDialogActivity.resultCode == 0) {
      if (owner.currentMode != null) {
        owner.saveResult();
      }
      else {
        owner.finish();
      }
    }
    else {
      owner.finish();
    }
  }
}
