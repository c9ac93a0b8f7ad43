/*
 * Handles a click in ThermostatDialog's grid: marks the one selected option, shows which setpoint
 * bars apply to the chosen mode, resets the bars from that mode's ranges and reveals OK.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

class ThermostatItemClickListener implements AdapterView.OnItemClickListener {

	final ThermostatDialog dialog;
	private final OptionAdapter adapter;

	ThermostatItemClickListener(ThermostatDialog th, OptionAdapter a) {

		dialog = th;
		adapter = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Clears every option first so only the clicked one is highlighted after the redraw.
		for(int i = 0; i < dialog.options.size(); i++) {
			((ThermostatOption) dialog.options.get(i)).setSelected(0);
		}

		((ThermostatOption) dialog.options.get(position)).setSelected(1);
		adapter.notifyDataSetChanged();

		try {

			// The position indexes settingsArray and labelList the same way the options list was
			// built.
			dialog.selectedOption = (JSONObject) ThermostatDialog.settingsArray.getJSONObject(position);
			dialog.selectedKey = (String) ThermostatDialog.labelList.get(position);
			dialog.categoryView.setText(dialog.selectedKey);

			// For off, both rows are hidden and rangeArray keeps its previous contents.
			if(!dialog.selectedKey.equals("off")) {

				// Each entry holds a description, step, range and unit for one setpoint.
				dialog.rangeArray = dialog.selectedOption.getJSONObject("TAG_CATEGORY").getJSONArray("TAG_SET_N_VALUES_ARRAY");
				String labelText1 = (String) dialog.rangeArray.getJSONObject(0).getString("TAG_DEF_DESC");
				dialog.firstDimmer.setVisibility(View.VISIBLE);
				dialog.firstLine.setVisibility(View.VISIBLE);
				dialog.lowLabel.setText(labelText1);
				dialog.lowChoiseView.setText(labelText1);

				if(dialog.selectedKey.equals("heat-cool")) {

					dialog.dualRange = true;
					dialog.secondDimmer.setVisibility(View.VISIBLE);
					dialog.secondLine.setVisibility(View.VISIBLE);
					String labelText2 = (String) dialog.rangeArray.getJSONObject(1).getString("TAG_DEF_DESC");
					dialog.highLabel.setText(labelText2);
					dialog.highChoiseView.setText(labelText2);
				}
				else {

					dialog.dualRange = false;
					dialog.secondDimmer.setVisibility(View.GONE);
					dialog.secondLine.setVisibility(View.GONE);
				}
			}
			else {
				dialog.dualRange = false;
				dialog.firstDimmer.setVisibility(View.GONE);
				dialog.firstLine.setVisibility(View.GONE);
				dialog.secondDimmer.setVisibility(View.GONE);
				dialog.secondLine.setVisibility(View.GONE);
			}

			// Both run for every mode; a missing entry makes the setup stop inside its own catch.
			dialog.setupLowSeekBar();
			dialog.setupHighSeekBar();
		} catch (JSONException e) {

		}
		// Outside the try, so OK appears even if parsing failed.
		dialog.positiveButton.setVisibility(View.VISIBLE);

	}

}
