/*
 * Starts decrement auto-repeat: sets locked and posts an AutoRepeatRunnable, which keeps
 * decreasing until DecrementTouchListener clears the flag on finger lift.
 */
package com.valnofen.lytmobile.activities;

import android.view.View;

class DecrementLongPressListener implements View.OnLongClickListener {
  final NetatmoThermostatDialogActivity owner;

  DecrementLongPressListener(NetatmoThermostatDialogActivity owner) {
    this.owner = owner;
  }

  @Override
  public boolean onLongClick(View v) {
    owner.locked = true;
    owner.repeatHandler.post(new AutoRepeatRunnable(owner));
    return false;
  }
}
