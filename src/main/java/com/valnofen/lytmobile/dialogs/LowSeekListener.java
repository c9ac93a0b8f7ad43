/*
 * Listener for the lower setpoint bar: turns progress into a value, shows it with its unit and,
 * only in dual range mode, pushes the upper setpoint up when the gap falls to 2 or less.
 */
package com.valnofen.lytmobile.dialogs;

import android.widget.SeekBar;

class LowSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final ThermostatDialog dialog;
	private final String unit;

	LowSeekListener(ThermostatDialog d, String u) {
		dialog = d;
		unit = u;
	}

	@Override
	public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
		dialog.lowValue = dialog.lowMin + progress * dialog.lowStep;
		dialog.lowValueView.setText(dialog.lowValue + " " + unit);
		
		if(dialog.dualRange) {
			dialog.gap = dialog.highValue - dialog.lowValue;

			// keep the high setpoint at least 2 above the low one
			if(dialog.gap <= 2) {
				dialog.highValue = dialog.lowValue + 2;
				// Truncated to int; highMin 15, step 0.5 and a high of 21 give progress 12.
				dialog.progress = (int) ((dialog.highValue - dialog.highMin) / dialog.highStep);
				dialog.highSeekBar.setProgress(dialog.progress);
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar arg0) {

	}}
