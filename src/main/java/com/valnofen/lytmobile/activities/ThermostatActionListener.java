package com.valnofen.lytmobile.activities;

import android.view.View;

/**
 * Forwards each tap on its view to showOffMode of the owning thermostat dialog activity and keeps
 * no state itself.
 */
class ThermostatActionListener implements View.OnClickListener{

	final NetatmoThermostatDialogActivity owner;
	
	ThermostatActionListener(NetatmoThermostatDialogActivity owner) {
	    this.owner = owner;
	  }
	
	@Override
	public void onClick(View v) {
		owner.showOffMode();
	}
	
}
