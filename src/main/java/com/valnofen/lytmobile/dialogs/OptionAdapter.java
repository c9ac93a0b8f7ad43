/*
 * Fills ThermostatDialog's grid with one text row per ThermostatOption, shading the selected one;
 * ThermostatItemClickListener changes the selection and asks for a redraw.
 */
package com.valnofen.lytmobile.dialogs;

import android.graphics.Color;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import com.valnofen.R;

class OptionAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Holds ThermostatOption objects, cast back in getView.
	 */
	private ArrayList options;
	final ThermostatDialog dialog;

	public OptionAdapter(ThermostatDialog th, Context c, ArrayList o) {

		dialog = th;
		inflater = LayoutInflater.from(c);
		options = o;
	}

	public int getCount() {
		return options.size();
	}

	/**
	 * Returns the position, not the option; the click listener reads the options list itself.
	 */
	public Object getItem(int i) {
		return i;
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		final ThermostatOption option = (ThermostatOption) options.get(position);
		OptionViewHolder holder = null;

		String label = option.getLabel();

		// Fresh views get a holder stored as their tag; recycled ones reuse it, so the label
		// lookup runs once per view.
		if(convertView == null) {

			convertView = inflater.inflate(android.R.layout.simple_list_item_1, null);

			holder = new OptionViewHolder(this);
			holder.label = (TextView) convertView.findViewById(android.R.id.text1);

			convertView.setTag(holder);
		}
		else {
			holder = (OptionViewHolder) convertView.getTag();
		}

		holder.label.setText(label);

		int color = 0;

		if(option.getSelected() == 1) {
			color = dialog.getResources().getColor(R.color.alyt_blue);
			holder.label.setBackgroundColor(color);
		}
		else {
			// Recycled views can carry the highlight, so unselected rows reset it explicitly.
			holder.label.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}

}
