/*
 * Ends increment auto-repeat: a finger lift clears pendingChange so the next AutoRepeatRunnable
 * run stops; returning false leaves the touch to the button's own click handling.
 */
package com.valnofen.lytmobile.activities;

import android.view.MotionEvent;
import android.view.View;

class IncrementTouchListener implements View.OnTouchListener {
  final NetatmoThermostatDialogActivity owner;

  IncrementTouchListener(NetatmoThermostatDialogActivity owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP && owner.pendingChange) {
      owner.pendingChange = false;
    }
    return false;
  }
}
