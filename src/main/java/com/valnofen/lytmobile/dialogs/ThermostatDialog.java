/*
 * Lets the user pick a thermostat mode from a grid and set one or two setpoints with seek bars,
 * then returns the capability with its chosen values through a ThermostatCallback. newInstance
 * keeps the capability, callback, key, title and the capability's option list and labels in static
 * fields, so the latest call drives later dialogs. onCreateDialog builds one ThermostatOption per
 * label for the grid. A grid click fills rangeArray and calls both setup methods, the seek
 * listeners keep the two values at least 2 apart, and OK, hidden until a click, sends the result.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valnofen.R;
import com.valnofen.lyt.device3.Capability;

public class ThermostatDialog extends DialogFragment {

	public static final String TAG = ThermostatDialog.class.getSimpleName();

	static ThermostatCallback selectionCallback;
	static String callbackKey = "";
	private static String title = "";
	/**
	 * Parallel to labelList: index i of both describes grid option i.
	 */
	static JSONArray settingsArray = new JSONArray();
	static ArrayList labelList = new ArrayList();
	ArrayList options;
	/**
	 * Scratch value the seek listeners use when moving the other bar.
	 */
	protected int progress;
	double lowMin;
	double highMin;
	protected double gap;
	JSONObject selectedOption = new JSONObject();
	/**
	 * Label of the clicked option, used as the key in the value sent on OK.
	 */
	String selectedKey = null;
	double lowValue;
	double highValue;
	double highStep;
	double lowStep;
	JSONArray rangeArray = new JSONArray();
	Button positiveButton = null;
	Button negativeButton = null;
	static Capability thermostatSettings;
	AlertDialog dialog;
	TextView categoryView;
	/**
	 * True only for the heat-cool option; enables the second bar and the gap rule in
	 * LowSeekListener.
	 */
	Boolean dualRange = false;
	LinearLayout firstDimmer;
	LinearLayout secondDimmer;
	LinearLayout firstLine;
	LinearLayout secondLine;
	TextView highLabel;
	TextView lowLabel;
	TextView lowChoiseView;
	TextView highChoiseView;
	TextView highValueView;
	TextView lowValueView;
	SeekBar lowSeekBar;
	SeekBar highSeekBar;

	public static ThermostatDialog newInstance(String titl, String mapKey, Capability attrDescriptor, ThermostatCallback callback) {

		ThermostatDialog fragment = new ThermostatDialog();
		callbackKey = mapKey;
		title = titl;
		thermostatSettings = attrDescriptor;
		selectionCallback = callback;

		// Read once here; onCreateDialog and the click listener use these static copies.
		settingsArray = attrDescriptor.getCapabilityListValues();
		labelList = Capability.getLabels(settingsArray);

		return fragment;
	}

	final void setupHighSeekBar() {

		try {

			// The upper setpoint reads entry 1 of rangeArray; a shorter array throws here and the
			// catch leaves the bar unchanged.
			JSONObject range = rangeArray.getJSONObject(1).getJSONObject("TAG_RANGE");
			highStep = rangeArray.getJSONObject(1).getDouble("TAG_STEP");

			double maxValue = range.getDouble("TAG_MAX");
			highMin = range.getDouble("TAG_MIN");
			// Both bars show the unit of entry 0.
			String unit = rangeArray.getJSONObject(0).getString("TAG_VALUE_UNIT");

			highSeekBar.setProgress(0);
			// A range of 16 to 30 with step 0.5 gives 28 steps.
			int maxProgress = (int) ((maxValue - highMin) / highStep);
			highSeekBar.setMax(maxProgress);

			// Each setup adds a fresh listener, replacing the one from an earlier click.
			highSeekBar.setOnSeekBarChangeListener(new HighSeekListener(this, unit));
		} catch(JSONException jsonE) {
		}
	}

	protected void setupLowSeekBar() {

		try {

			// The lower setpoint reads entry 0.
			JSONObject range = rangeArray.getJSONObject(0).getJSONObject("TAG_RANGE");
			lowStep = rangeArray.getJSONObject(0).getDouble("TAG_STEP");

			double maxValue = range.getDouble("TAG_MAX");
			lowMin = range.getDouble("TAG_MIN");
			String unit = rangeArray.getJSONObject(0).getString("TAG_VALUE_UNIT");

			lowSeekBar.setProgress(0);
			int maxProgress = (int) ((maxValue - lowMin) / lowStep);
			lowSeekBar.setMax(maxProgress);

			lowSeekBar.setOnSeekBarChangeListener(new LowSeekListener(this, unit));
		}
		catch(JSONException jsonE) {
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		final View menuView = inflater.inflate(R.layout.lyt_nest_thermostat_dialog, null);

		final AlertDialog.Builder optionsBuilder = new AlertDialog.Builder(getActivity());

		// Null handlers: buttons are wired by ThermostatShowListener after showing, and back is
		// hidden there.
		optionsBuilder.setTitle(title).setView(menuView)
		.setPositiveButton(R.string.ok, null)
		.setNegativeButton(R.string.back, null).setNeutralButton(R.string.cancel, null);

		dialog = optionsBuilder.create();
		dialog.setCanceledOnTouchOutside(true);

		GridView gridView = (GridView) menuView.findViewById(R.id.gridview);
		lowLabel = (TextView) menuView.findViewById(R.id.label1);
		highLabel = (TextView) menuView.findViewById(R.id.label2);
		lowSeekBar = (SeekBar) menuView.findViewById(R.id.seekLevel);
		highSeekBar = (SeekBar) menuView.findViewById(R.id.seekLevel1);
		categoryView = (TextView) menuView.findViewById(R.id.editCategory);
		lowChoiseView = (TextView) menuView.findViewById(R.id.label1Choise);
		highChoiseView = (TextView) menuView.findViewById(R.id.label2Choise);
		lowValueView = (TextView) menuView.findViewById(R.id.editlabel1);
		highValueView = (TextView) menuView.findViewById(R.id.editlabel2);
		firstDimmer = (LinearLayout) menuView.findViewById(R.id.firstDimmer);
		secondDimmer = (LinearLayout) menuView.findViewById(R.id.secondDimmer);
		firstLine = (LinearLayout) menuView.findViewById(R.id.firstLine);
		secondLine = (LinearLayout) menuView.findViewById(R.id.secondLine);

		options = new ArrayList();

		// Every option starts unselected, in labelList order, so grid positions match
		// settingsArray indexes.
		for(Object object: labelList) {
			String label = (String) object;
			ThermostatOption option = new ThermostatOption(this, label, 0);
			options.add(option);
		}

		OptionAdapter adapter = new OptionAdapter(this, getActivity(), options);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ThermostatItemClickListener(this, adapter));

		dialog.setOnShowListener(new ThermostatShowListener(this));

		return dialog;
	}
}
