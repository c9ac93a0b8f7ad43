/*
 * Toggles one record group open or closed when its indicator icon is clicked. Expanding clears the
 * static playback and image-fetch flags, collapses every other group, expands this one, and starts
 * a fetch for the first camera segment of the chosen group. Collapsing clears both flags and
 * resets the icon.
 */
package com.torrinor.lytmobile.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.device3.ActionSet;
import com.valnofen.lyt.camera.CameraSegment;

class GroupExpandListener implements View.OnClickListener {

	final RecordListAdapter adapter;
	private final ViewGroup listView;
	private final int groupPosition;
	private final int childIndex;

	GroupExpandListener(RecordListAdapter adapter, ViewGroup listView, int groupPosition, int childIndex) {
		this.adapter = adapter;
		this.listView = listView;
		this.groupPosition = groupPosition;
		this.childIndex = childIndex;
	}

	public void onClick(View v) {

		if (!((ExpandableListView) listView).isGroupExpanded(groupPosition)) {

			// Both flags are cleared before the new fetch starts, so neither the playback flag nor
			// the fetch flag is left on from the group that was open before.
			PlaybackThread.playing = false;
			ImageFetchThread.running = false;

			for (int i = 0; i < adapter.getGroupCount(); i++) {
				if (i != groupPosition) {
					((ExpandableListView) listView).collapseGroup(i);
				}
			}

			((ExpandableListView) listView).expandGroup(groupPosition);

			// childIndex, not groupPosition, selects the group; RecordListAdapter passes the same
			// value for both, and the first item must be a CameraSegment or the cast throws.
			adapter.exporter = ImageFetchThread.startFetch((CameraSegment) ((ActionSet) adapter.groups.get(childIndex)).getItems().get(0));

			// groupHolder is the holder of the group view most recently built by getGroupView.
			adapter.groupHolder.iconView.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.groupindicator_top));

		} else {

			((ExpandableListView) listView).collapseGroup(groupPosition);
			PlaybackThread.playing = false;
			ImageFetchThread.running = false;
			adapter.groupHolder.iconView.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.groupindicator_down));
		}
	}
}
