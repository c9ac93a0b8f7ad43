/*
 * Binds a list of string maps to rows whose first and second lines are read from the keys
 * first_row and second_row. getView inflates one of two layouts chosen by
 * MobileApplication.getMode() and caches both TextViews in a TwoRowsHolder tag. It then sets each
 * line from the map and alternates two background drawables by position parity. The fields are
 * protected so subclasses can reuse the list, context and inflater.
 */
package com.valnofen.lytmobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnofen.lytmobile.settings.MobileApplication;
import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;

public class TwoRowsAdapter extends BaseAdapter {


	protected Context context;
	protected ArrayList<HashMap<String, String>> items;
	protected LayoutInflater inflater;

	public TwoRowsAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public HashMap getItemAt(int position) {
		return (HashMap) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		TwoRowsHolder holder;
		HashMap map = (HashMap) items.get(position);

		if (view == null) {
			if (MobileApplication.getMode() == 1)
				view = inflater.inflate(R.layout.simple_two_rows_list_item_vodafone, parent, false);
			else
				view = inflater.inflate(R.layout.simple_two_rows_list_item, parent, false);
			holder = new TwoRowsHolder();
			holder.firstRowText = (TextView) view.findViewById(ViewIds.first_row);
			holder.secondRowText = (TextView) view.findViewById(ViewIds.second_row);
			// Selecting the view once at inflation lets the second line scroll, if the layout
			// gives it marquee ellipsizing.
			holder.secondRowText.setSelected(true);
			view.setTag(holder);
		} else {
			holder = (TwoRowsHolder) view.getTag();
		}

		// A missing or empty first_row clears that text and leaves its colour untouched on this bind.
		if (!TextUtils.isEmpty((CharSequence) map.get("first_row"))) {
			holder.firstRowText.setText((CharSequence) map.get("first_row"));
			// Mode 1 uses black first-line text; any other mode uses white.
			if (MobileApplication.getMode() == 1)
				holder.firstRowText.setTextColor(Color.BLACK);
			else
				holder.firstRowText.setTextColor(Color.WHITE);
		} else {
			holder.firstRowText.setText("");
		}
		// An empty or missing second_row hides the view with GONE so it takes no space; a filled
		// one must set VISIBLE again because the view may be recycled from a hidden row.
		if (!TextUtils.isEmpty((CharSequence) map.get("second_row"))) {
			holder.secondRowText.setVisibility(View.VISIBLE);
			holder.secondRowText.setText((CharSequence) map.get("second_row"));
		} else {
			holder.secondRowText.setVisibility(View.GONE);
		}
		if (position % 2 == 0) {
			view.setBackgroundResource(R.drawable.even_trans_white_shape);
		} else {
			view.setBackgroundResource(R.drawable.odd_transl_white_shape);
		}

		return view;
	}

}
