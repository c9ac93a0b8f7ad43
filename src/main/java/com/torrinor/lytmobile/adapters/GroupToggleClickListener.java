/*
 * On each click, flips one calendar group between expanded and collapsed, stores the new Boolean
 * in a caller-supplied map keyed by group position, and then tells the list view to match.
 */
package com.torrinor.lytmobile.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.Map;

class GroupToggleClickListener implements View.OnClickListener {

    final RecordCalendarAdapter owner;
    private final Map expandedStates;
	private final int groupPosition;
	private final ViewGroup listView;

    GroupToggleClickListener(RecordCalendarAdapter adapter, Map hashMap, int groupPosition, ViewGroup parent) {
        this.owner = adapter;
        this.expandedStates = hashMap;
        this.groupPosition = groupPosition;
        this.listView = parent;
    }

    public void onClick(View v) {
        // The map must already hold a Boolean for this position, because a missing key unboxes
        // null and throws NullPointerException.
        if((Boolean) expandedStates.get(groupPosition)) {
        	expandedStates.put(groupPosition, false);
            ((ExpandableListView) listView).collapseGroup(groupPosition);            
        } else {
        	expandedStates.put(groupPosition, true);
            ((ExpandableListView) listView).expandGroup(groupPosition);         
        }
    }
}
