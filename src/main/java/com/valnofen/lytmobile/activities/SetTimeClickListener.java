package com.valnofen.lytmobile.activities;

import android.view.View;

/**
 * Forwards each tap on its view to showMaxMode of the owning thermostat dialog activity and keeps
 * no state of its own.
 */
class SetTimeClickListener implements View.OnClickListener{

	final NetatmoThermostatDialogActivity owner;
	
	SetTimeClickListener(NetatmoThermostatDialogActivity owner) {
	    this.owner = owner;
	  }
	
	@Override
	public void onClick(View v){
		owner.showMaxMode();
	}
	
}
