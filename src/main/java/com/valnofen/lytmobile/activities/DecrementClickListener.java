/*
 * Forwards each tap to the thermostat dialog's decrementTemp; held presses are repeated by
 * DecrementLongPressListener instead.
 */
package com.valnofen.lytmobile.activities;

import android.view.View;

class DecrementClickListener implements View.OnClickListener{

	
	final NetatmoThermostatDialogActivity owner;
	
	DecrementClickListener(NetatmoThermostatDialogActivity owner) {
	    this.owner = owner;
	  }
	
	@Override
	public void onClick(View v) {
		owner.decrementTemp();
	}
}
