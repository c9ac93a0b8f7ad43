/*
 * Keeps one editor row in step with the edited APN whenever a field changes, and marks the editor
 * as changed.
 */
package com.torrinor.lytmobile.lytsetting;

import com.torrinor.lytmobile.apn.ApnChangeListener;

import java.util.HashMap;

class ApnEditorCallback implements ApnChangeListener {
	final APNEditorActivity activity;
	private final int position;

	ApnEditorCallback(APNEditorActivity parent, int apnField) {
		activity = parent;
		position = apnField;
	}

	@Override
	public void onChanged() {
		activity.changed = true;
		HashMap<String, String> row = activity.adapter
				.getItemAt(position);
		// The display list is rebuilt from apnInfo, and its entry at the same index supplies the
		// new VALUE. This requires adapter rows and display-list entries to share one order.
		HashMap<String, String> fields = (HashMap<String, String>) activity.apnInfo
				.toDisplayList(activity.context).get(position);
		row.put("second_row",
	      fields.get("VALUE"));
		activity.adapter.notifyDataSetChanged();
	}
}
