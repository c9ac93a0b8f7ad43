/*
 * Keeps MeasureDialog's selected value and its label in step with the bar.
 */
package com.valnofen.lytmobile.dialogs;

import android.widget.SeekBar;

class MeasureSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final MeasureDialog dialog;
	private final String unit;

	MeasureSeekListener(MeasureDialog d, String u) {
		dialog = d;
		unit = u;
	}

	@Override
	public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
		// With minValue 10, step 0.5 and progress 4 the value is 12.0.
		dialog.selectedValue = dialog.minValue + progress * dialog.stepSize;
		dialog.valueLabel.setText(dialog.selectedValue + " " + unit);
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar arg0) {

	}}
