/*
 * Consumes every group click on the record list by returning true, so taps never expand or
 * collapse a group.
 */
package com.torrinor.lytmobile.activities;

import android.view.View;
import android.widget.ExpandableListView;

class RecordGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final RecordActivity owner;

    RecordGroupClickListener(RecordActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        return true;
    }

}
