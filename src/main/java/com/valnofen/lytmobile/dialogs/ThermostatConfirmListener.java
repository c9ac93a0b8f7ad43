/*
 * OK click handler for ThermostatDialog: writes the chosen option and setpoints into the shared
 * capability, hands it to the callback and closes.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;

import org.json.JSONArray;

class ThermostatConfirmListener implements View.OnClickListener {
	
	final ThermostatShowListener showListener;
	
	ThermostatConfirmListener(ThermostatShowListener l) {
		showListener = l;
	}

	@Override
	public void onClick(View arg0) {

		// Without a callback the click does nothing and the dialog stays open.
		if(ThermostatDialog.selectionCallback != null) {

			JSONArray valueArray;

			if (showListener.dialog.dualRange) {
				valueArray = new JSONArray();
				// One string entry, such as heat-cool:19.0-22.0; a single range gives key:low
				// only.
				valueArray.put(showListener.dialog.selectedKey + ":" + showListener.dialog.lowValue + "-" + showListener.dialog.highValue);
			}
			else {
				valueArray = new JSONArray();
				valueArray.put(showListener.dialog.selectedKey + ":" + showListener.dialog.lowValue);
			}

			ThermostatDialog.thermostatSettings.setChosenValues(valueArray);

			ThermostatDialog.selectionCallback.onSettingsConfirmed(ThermostatDialog.thermostatSettings, ThermostatDialog.callbackKey);
			showListener.dialog.dialog.dismiss();
		}
	}	
}
