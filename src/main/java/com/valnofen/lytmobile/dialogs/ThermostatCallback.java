/*
 * Receives the capability with its chosen values set, plus its key.
 */
package com.valnofen.lytmobile.dialogs;

import com.valnofen.lyt.device3.Capability;

public interface ThermostatCallback {
	public void onSettingsConfirmed(Capability attribute, String mapKey);
}
