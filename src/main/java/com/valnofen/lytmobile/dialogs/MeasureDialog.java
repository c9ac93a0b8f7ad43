/*
 * Lets the user pick one value from a descriptor's range with a seek bar and returns it through a
 * MeasureCallback. newInstance stores the title, key, descriptor and callback in static fields, so
 * the most recent call drives every later onCreateDialog. onCreateDialog builds the view and calls
 * setupSeekBar, then MeasureDialogShowListener hides one button and routes OK to
 * MeasureConfirmListener.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valnofen.R;
import com.valnofen.lyt.commands.ValueDescriptor;

public class MeasureDialog extends DialogFragment {

	public static final String TAG = MeasureDialog.class.getSimpleName();

	static String callbackKey = "";
	private static String title = ""; 
	private static ValueDescriptor measureData;
	/**
	 * Written by MeasureSeekListener and read on OK; minValue and stepSize map progress back to
	 * it.
	 */
	double selectedValue;
	double minValue;
	double stepSize;
	AlertDialog dialog;
	Button positiveButton = null;
	Button negativeButton = null;
	
	static MeasureCallback measureCallback;

	private TextView labelView;
	private SeekBar seekBar;
	TextView valueLabel;

	public static MeasureDialog newInstance(String titl, String mapKey, ValueDescriptor descriptor, MeasureCallback callback) {

		MeasureDialog fragment = new MeasureDialog();
		callbackKey = mapKey;
		title = titl;
		measureData = descriptor;
		measureCallback = callback;

		return fragment;
	}

	protected void setupSeekBar() {

		stepSize = measureData.getStep();
		double maxValue = measureData.getRange()[1];
		minValue = measureData.getRange()[0];
		String unit = measureData.getUnit();

		seekBar.setProgress(0);
		// A range of 0 to 100 with step 5 gives a maximum progress of 20; a step that does not
		// divide the span is truncated.
		int maxProgress = (int) ((maxValue - minValue) / stepSize);
		seekBar.setMax(maxProgress);

		// The bar starts at the range's start, and so does the value that OK sends.
		selectedValue = minValue;
		// Attached last so the resets above do not fire it.
		seekBar.setOnSeekBarChangeListener(new MeasureSeekListener(this, unit));
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		final View menuView = inflater.inflate(R.layout.lyt_measure_dialog, null);

		final AlertDialog.Builder optionsBuilder = new AlertDialog.Builder(getActivity());

		// Null handlers: the buttons are looked up and wired after the dialog is shown.
		optionsBuilder.setTitle(title).setView(menuView)
		.setPositiveButton(R.string.ok, null)
		.setNegativeButton(R.string.back, null).setNeutralButton(R.string.cancel, null);

		dialog = optionsBuilder.create();
		dialog.setCanceledOnTouchOutside(true);

		labelView = (TextView) menuView.findViewById(R.id.label);
		labelView.setText(measureData.getName());
		seekBar = (SeekBar) menuView.findViewById(R.id.seekLevel);
		valueLabel = (TextView) menuView.findViewById(R.id.value);

		// Must follow the lookups above, since setupSeekBar uses seekBar and its listener writes
		// valueLabel.
		setupSeekBar();

		dialog.setOnShowListener(new MeasureDialogShowListener(this));

		return dialog;
	}
}
