/*
 * Forwards each tap to the thermostat dialog's showProgramMode, so this button switches it to
 * program mode.
 */
package com.valnofen.lytmobile.activities;

import android.view.View;

class OffClickListener implements View.OnClickListener{

	final NetatmoThermostatDialogActivity owner;
	
	OffClickListener(NetatmoThermostatDialogActivity owner) {
	    this.owner = owner;
	  }
	
	@Override
	public void onClick(View v) {
		owner.showProgramMode();
	}
	
}
