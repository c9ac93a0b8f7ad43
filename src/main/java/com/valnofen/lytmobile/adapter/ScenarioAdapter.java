/*
 * Shows ScenarioItem objects as rows with a name, an "on" action and an optional "off" action.
 * getView reuses views through a ScenarioViewHolder, then rebuilds click handlers, colors and
 * texts on every bind so a recycled row shows only the current item. Each action's text depends on
 * its Capability's type: an RGB color swatch, the first entry of a value list, a numeric value in
 * degrees, or the localized description for any other type. Clicks and long clicks reach the
 * ScenarioListener through small listener objects that hold the row position.
 */
package com.valnofen.lytmobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;
import com.valnofen.lyt.commands.ColorRgbCommand;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.CapabilityType;
import com.valnofen.lytmobile.scenarios.ScenarioItem;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ScenarioAdapter extends BaseAdapter {
	private Context context;
	private ArrayList scenarios;
	private LayoutInflater inflater;
	/**
	 * Text color for the "on" action; the "off" action uses the red resource instead.
	 */
	private int onColor = Color.parseColor("#009900");
	ScenarioListener listener;

	public ScenarioAdapter(Context context, ArrayList scenarios, ScenarioListener listener) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.scenarios = scenarios;
		this.listener = listener;
	}

	/**
	 * The id is the list index, matching getItemId, which also returns the position.
	 */
	public ScenarioItem getScenario(int id)	{
		return (ScenarioItem)scenarios.get(id);
	}
	
	public String getScenarioName(int id) {
		return ((ScenarioItem)scenarios.get(id)).getLabel();
	}

	@Override
	public int getCount() {
		return this.scenarios.size();
	}

	@Override
	public Object getItem(int index) {
		return getScenario(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		View view = null;
		ScenarioViewHolder viewHolder = null;

		ScenarioItem item = (ScenarioItem)scenarios.get(position);
		if (contentView == null) {
			// mode 1 uses the Vodafone-branded row layout
			if (MobileApplication.getMode() == 1)
				view = inflater.inflate(R.layout.lyt_scenario_single_elt_vodafone, parent, false);
			else 
				view = inflater.inflate(R.layout.lyt_scenario_single_elt, parent, false);

			viewHolder = new ScenarioViewHolder();
			viewHolder.nameText = (TextView) view.findViewById(ViewIds.deviceNameValue);
			viewHolder.onActionText = (TextView) view.findViewById(ViewIds.onActionValue);
			viewHolder.offActionText = (TextView) view.findViewById(ViewIds.offActionValue);
			viewHolder.offLayout = (LinearLayout) view.findViewById(ViewIds.linea_off);
			viewHolder.rowLayout = (LinearLayout) view.findViewById(ViewIds.linea0);

			view.setTag(viewHolder);
		} 
		else {
			view = contentView;
			viewHolder = (ScenarioViewHolder) view.getTag();
		}
		
		// New listeners are made on every bind because a recycled row must report its current
		// position, not the one it was created for.
		viewHolder.rowLayout.setOnClickListener(new ScenarioClickListener(this, position));
		viewHolder.rowLayout.setOnLongClickListener(new ScenarioLongClickListener(this, position));

		// Checked items get the blue_light background; other rows are reset to transparent so a
		// recycled row drops the highlight.
		if (item.isChecked())
			viewHolder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.blue_light));
		else
			viewHolder.rowLayout.setBackgroundColor(Color.TRANSPARENT);
		
		// Colors are reset before the type checks so a recycled row drops a swatch background left
		// by an earlier color item.
		viewHolder.onActionText.setTextColor(onColor);
		viewHolder.onActionText.setBackgroundColor(Color.TRANSPARENT);

		viewHolder.offActionText.setTextColor(context.getResources().getColor(R.color.red));
		viewHolder.offActionText.setBackgroundColor(Color.TRANSPARENT);

		viewHolder.nameText.setText(item.getLabel());

		Capability cap = item.getTarget();
		
		if (cap.getCapabilityType() == CapabilityType.SET_COLOR_RGB) {
			
			viewHolder.onActionText.setText("Att Color");
			JSONArray chosenValues = cap.getChosenValues();
			
			// If parsing fails, the trace is printed and the background stays transparent.
			try	{
				int[] rgbArray = ColorRgbCommand.parseColor(chosenValues);
				viewHolder.onActionText.setBackgroundColor(Color.rgb(rgbArray[0], rgbArray[1], rgbArray[2]));
			} 
			catch (Exception e)	{
				e.printStackTrace();
			}
		}
		else if (cap.getCapabilityType() == CapabilityType.CAPABILITY_LIST) {
			
			JSONArray chosenValues = cap.getChosenValues();
			try {
				// get first index
				String val = chosenValues.getString(0);
				// Only the part before the first ':' is tested, so "off:x" shows "off" while "22"
				// shows the whole value as "22°C".
				String[] params = val.split(":");
				
				if (params[0].equals("off"))
					viewHolder.onActionText.setText(params[0]);
				else
					viewHolder.onActionText.setText(val + "°C");
					
			} catch (JSONException e) {
			}
		}
		else if (cap.getCapabilityType() == CapabilityType.SET_VALUE) {
			JSONArray chosenValues = cap.getChosenValues();
			try {
				// The double is concatenated directly, so 21 shows "21.0°C"; a JSONException
				// leaves the text unchanged.
				viewHolder.onActionText.setText(chosenValues.getDouble(0) + "°C");
			} catch (JSONException e) {
			}
		}
		else 
			viewHolder.onActionText.setText(cap.getLocalizedDescription());

		// Without an alternate, the off row is GONE and takes no space. With one, its text follows
		// the same type rules, except that numeric values get the " C" suffix.
		if (item.hasAlternate()) {
			viewHolder.offLayout.setVisibility(View.VISIBLE);
			
			Capability capability = item.getAlternate();

			if (capability.getCapabilityType() == CapabilityType.SET_COLOR_RGB) {
				viewHolder.offActionText.setText("Deatt Color");

				JSONArray chosenValues = capability.getChosenValues();
				try	{
					int[] rgbArray = ColorRgbCommand.parseColor(chosenValues);
					viewHolder.offActionText.setBackgroundColor(Color.rgb(rgbArray[0], rgbArray[1], rgbArray[2]));
				} 
				catch (Exception e)	{}
			}
			else if (capability.getCapabilityType() == CapabilityType.CAPABILITY_LIST) {
				
				JSONArray chosenValues = capability.getChosenValues();
				try {
					// get first index
					String val = chosenValues.getString(0);
					String[] params = val.split(":");
					
					if (params[0].equals("off"))
						viewHolder.offActionText.setText(params[0]);
					else
						viewHolder.offActionText.setText(val + "°C");
						
				} catch (JSONException e) {
				}
			}
			else if (capability.getCapabilityType() == CapabilityType.SET_VALUE) {
				JSONArray chosenValues = capability.getChosenValues();
				try {
					viewHolder.offActionText.setText(chosenValues.getDouble(0) + " C");
				} catch (JSONException e) {
				}
			}
			else 
				viewHolder.offActionText.setText(capability.getLocalizedDescription());
		}
		else
			viewHolder.offLayout.setVisibility(View.GONE);

		return view;
	}
}
