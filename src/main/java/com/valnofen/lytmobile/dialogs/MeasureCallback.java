/*
 * Receives the value chosen in a MeasureDialog, with its key.
 */
package com.valnofen.lytmobile.dialogs;

public interface MeasureCallback {
	public void onValueSelected(double value, String callbackKey);

}
