/*
 * Forwards each tap to the thermostat dialog's incrementTemp; held presses are repeated by
 * IncrementLongPressListener instead.
 */
package com.valnofen.lytmobile.activities;

import android.view.View;

class IncrementClickListener implements View.OnClickListener{
	
	final NetatmoThermostatDialogActivity owner;
	
	IncrementClickListener(NetatmoThermostatDialogActivity owner) {
	    this.owner = owner;
	  }
	
	@Override
	public void onClick(View v) {
		owner.incrementTemp();
	}
}
