/*
 * Listener for the upper setpoint bar: turns progress into a value, shows it with its unit and
 * pulls the lower setpoint down when the gap falls to 2 or less.
 */
package com.valnofen.lytmobile.dialogs;

import android.widget.SeekBar;

class HighSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final ThermostatDialog dialog;
	private final String unit;

	HighSeekListener(ThermostatDialog d, String u) {
		dialog = d;
		unit = u;
	}

	@Override
	public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
		// With highMin 15, step 0.5 and progress 10 the value is 20.0.
		dialog.highValue = (double) (dialog.highMin + progress * dialog.highStep);
		dialog.highValueView.setText(dialog.highValue + " " + unit);
		dialog.gap = dialog.highValue - dialog.lowValue;

		// keep the low setpoint at least 2 below the high one
		if(dialog.gap <= 2) {
			dialog.lowValue = dialog.highValue - 2;
			dialog.progress = (int) ((dialog.lowValue - dialog.lowMin) / dialog.lowStep);
			dialog.lowSeekBar.setProgress(dialog.progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar arg0) {

	}}
