/*
 * Starts increment auto-repeat: sets pendingChange and posts an AutoRepeatRunnable, which keeps
 * increasing until IncrementTouchListener clears the flag on finger lift.
 */
package com.valnofen.lytmobile.activities;

import android.view.View;

class IncrementLongPressListener implements View.OnLongClickListener {
  final NetatmoThermostatDialogActivity owner;

  IncrementLongPressListener(NetatmoThermostatDialogActivity owner) {
    this.owner = owner;
  }

  @Override
  public boolean onLongClick(View v) {
    owner.pendingChange = true;
    owner.repeatHandler.post(new AutoRepeatRunnable(owner));
    return false;
  }
}
