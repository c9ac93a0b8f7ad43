/*
 * Opens RecordActivity when the second day cell of a month header row is tapped, passing the
 * segment's start day, month and year under the extras "day", "month" and "year".
 */
package com.torrinor.lytmobile.adapters;

import android.content.Intent;
import android.view.View;

import com.torrinor.lytmobile.activities.RecordActivity;
import com.valnofen.lyt.camera.CameraSegment;

class DayClickListener6 implements View.OnClickListener {
    final RecordCalendarAdapter adapter;
    private final CameraSegment day;

    DayClickListener6(RecordCalendarAdapter recordCalendarAdapter, CameraSegment s) {
        this.adapter = recordCalendarAdapter;
        this.day = s;
    }

    @Override
    public void onClick(View arg0) {
		Intent i = new Intent(adapter.context,RecordActivity.class);
		// Required when the adapter's context is not an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("day", day.getStartDay());
		i.putExtra("month", day.getStartMonth());
		i.putExtra("year", day.getStartYear());
		adapter.context.startActivity(i);
		
	}
}
