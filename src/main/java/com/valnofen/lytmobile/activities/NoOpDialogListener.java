/*
 * Dialog button handler for the thermostat dialog that does nothing, so pressing its button only
 * closes the dialog.
 */
package com.valnofen.lytmobile.activities;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
  final NetatmoThermostatDialogActivity owner;

  NoOpDialogListener(NetatmoThermostatDialogActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
	  
  }
}
