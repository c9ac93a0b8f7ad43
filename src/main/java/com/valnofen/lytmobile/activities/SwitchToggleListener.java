/*
 * Toggles the thermostat dialog's away switch. If awayActive is set it clears the flag, shows the
 * off image and returns to program mode; otherwise showAwayMode handles turning it on.
 */
package com.valnofen.lytmobile.activities;

import android.view.View;

import com.valnofen.R;

class SwitchToggleListener implements View.OnClickListener {
  final NetatmoThermostatDialogActivity owner;

  SwitchToggleListener(NetatmoThermostatDialogActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // Switch is active: go to program mode
    if (owner.awayActive) {
      owner.awayActive = false;
      owner.awaySwitch.setImageResource(R.drawable.netatmo_switch_off);
      owner.showProgramMode();
    }
    else {
      owner.showAwayMode();
    }
  }
}
