/*
 * When clicked, opens RecordActivity for the start date of one camera segment, passing that date's
 * day, month and year as extras.
 */
package com.torrinor.lytmobile.adapters;

import android.content.Intent;
import android.view.View;

import com.torrinor.lytmobile.activities.RecordActivity;
import com.valnofen.lyt.camera.CameraSegment;

class RecordOpenAltListener implements View.OnClickListener {

	final RecordCalendarAdapter owner;
    private final CameraSegment segment;

    RecordOpenAltListener(RecordCalendarAdapter adapter, CameraSegment s) {
        this.owner = adapter;
        segment = s;
    }

    public void onClick(View v) {
        Intent registrationsActivity = new Intent(owner.context, RecordActivity.class);
        // A context that is not an Activity can start an activity only with NEW_TASK, and the
        // adapter's context may be such a context.
        registrationsActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        registrationsActivity.putExtra("day", segment.getStartDay());
        // The month is passed unshifted, in the segment's own numbering.
        registrationsActivity.putExtra("month", segment.getStartMonth());
        registrationsActivity.putExtra("year", segment.getStartYear());
        owner.context.startActivity(registrationsActivity);
    }
}
