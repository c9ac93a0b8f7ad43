/*
 * Shows APNs as two-row list items that each have a radio button, and reports a checked row
 * through ApnSelectedListener. Each row map carries "first_row", "second_row", "RADIO_BUTTON" (a
 * boolean string) and "ID" (a long string). Views are reused through RadioRowHolder tags, and each
 * bind attaches a RadioCheckListener for the row's current position.
 */
package com.torrinor.lytmobile.lytsetting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.valnofen.lytmobile.adapter.TwoRowsAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ApnListAdapter extends TwoRowsAdapter {
    /**
     * Receives each checked row's ID. RadioCheckListener reads this field and skips the callback
     * when it is null.
     */
    ApnSelectedListener listener = null;

	public ApnListAdapter(Context context, ArrayList<HashMap<String, String>> objects, ApnSelectedListener callback) {
		super(context, objects);
		listener = callback;
	}

	@Override
	public long getItemId(int position) {
		// Every row must hold a numeric "ID". A missing or non-numeric value makes Long.parseLong
		// throw NumberFormatException.
		return Long.parseLong(items.get(position).get(
				"ID"));
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final HashMap<String, String> data = items.get(position);
		String ready;
		// A fresh view sets its checked state before any listener is attached, so the initial
		// state never triggers a selection.
		if (view == null) {
			view = inflater.inflate(R.layout.simple_two_row_checked_list_item,
					parent, false);
			RadioRowHolder holder = new RadioRowHolder();
			holder.radioButton = (RadioButton) view
					.findViewById(R.id.radio_button);
			holder.firstRowText = (TextView) view
					.findViewById(R.id.first_row_with_radio);
			holder.secondRowText = (TextView) view
					.findViewById(R.id.second_row_with_radio);
            ready = data.get("RADIO_BUTTON");
			// A row without "RADIO_BUTTON" leaves a new radio button at its inflated default.
			if (ready != null) {
                boolean isChecked = Boolean.parseBoolean(ready);
                holder.radioButton.setChecked(isChecked);
			}
			holder.radioButton
					.setOnCheckedChangeListener(new RadioCheckListener(this, position));
			view.setTag(holder);
		} else {
			RadioRowHolder holder = (RadioRowHolder) view.getTag();
			// Detach the old listener so restoring this row's state does not fire a selection.
			holder.radioButton.setOnCheckedChangeListener(null);
			ready = data.get("RADIO_BUTTON");
			// On a reused view, a missing "RADIO_BUTTON" parses as false, which clears a check
			// left over from the previous row.
			holder.radioButton.setChecked(Boolean.parseBoolean(ready));
			holder.radioButton
					.setOnCheckedChangeListener(new RadioCheckListener(this, position));
		}
		// The radio state is bound here, and the inflated or reused view is then handed to
		// TwoRowsAdapter.getView.
		return super.getView(position, view, parent);
	}
}
