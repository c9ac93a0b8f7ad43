/*
 * When clicked, starts RecordActivity in a new task with the segment's start day, month and year
 * as extras, following the same steps as RecordOpenAltListener.
 */
package com.torrinor.lytmobile.adapters;

import android.content.Intent;
import android.view.View;

import com.torrinor.lytmobile.activities.RecordActivity;
import com.valnofen.lyt.camera.CameraSegment;

class RecordOpenListener implements View.OnClickListener {

    final RecordCalendarAdapter owner;
	private final CameraSegment segment;

    RecordOpenListener(RecordCalendarAdapter adapter, CameraSegment s) {
        this.owner = adapter;
        segment = s;
    }

    public void onClick(View v) {
        Intent registrationsActivity = new Intent(owner.context, RecordActivity.class);
        // NEW_TASK lets owner.context start the activity even when that context is not an
        // Activity.
        registrationsActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        registrationsActivity.putExtra("day", segment.getStartDay());
        // The month is sent as the segment holds it, without the +1 that the record list adds for
        // display.
        registrationsActivity.putExtra("month", segment.getStartMonth());
        registrationsActivity.putExtra("year", segment.getStartYear());
        owner.context.startActivity(registrationsActivity);
    }
}
