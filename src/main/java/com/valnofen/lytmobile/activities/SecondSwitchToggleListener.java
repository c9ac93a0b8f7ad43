/*
 * Toggles the thermostat dialog's frost-guard switch. If fgActive is set it clears the flag, shows
 * the off image and returns to program mode; otherwise showFrostGuardMode handles turning it on.
 */
package com.valnofen.lytmobile.activities;

import android.view.View;

import com.valnofen.R;

class SecondSwitchToggleListener implements View.OnClickListener {
  final NetatmoThermostatDialogActivity owner;

  SecondSwitchToggleListener(NetatmoThermostatDialogActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // Switch is active: go to program mode
    if (owner.fgActive) {
      owner.fgActive = false;
      owner.fgSwitch.setImageResource(R.drawable.netatmo_switch_off);
      owner.showProgramMode();
    }
    else {
      owner.showFrostGuardMode();
    }
  }
}
