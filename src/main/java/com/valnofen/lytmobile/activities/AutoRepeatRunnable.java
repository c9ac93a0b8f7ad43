/*
 * Repeats one temperature step every 150 ms during a long press and reschedules itself each time.
 * pendingChange means increment and is checked first, locked means decrement, and when neither is
 * set the repeat stops.
 */
package com.valnofen.lytmobile.activities;

class AutoRepeatRunnable implements Runnable {
  final NetatmoThermostatDialogActivity owner;

  AutoRepeatRunnable(NetatmoThermostatDialogActivity owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (owner.pendingChange) {
      owner.incrementTemp();
      owner.repeatHandler.postDelayed(new AutoRepeatRunnable(owner), 150);
    }
    else if (owner.locked) {
      owner.decrementTemp();
      owner.repeatHandler.postDelayed(new AutoRepeatRunnable(owner), 150);
    }
  }
}
