/*
 * Ends decrement auto-repeat: a finger lift clears locked so the next AutoRepeatRunnable run
 * stops; returning false leaves the touch to the button's own click handling.
 */
package com.valnofen.lytmobile.activities;

import android.view.MotionEvent;
import android.view.View;

class DecrementTouchListener implements View.OnTouchListener {
  final NetatmoThermostatDialogActivity owner;

  DecrementTouchListener(NetatmoThermostatDialogActivity owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP && owner.locked) {
      owner.locked = false;
    }
    return false;
  }
}
