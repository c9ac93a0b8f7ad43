/*
 * Moves the record calendar back one year, mirroring the next-year handler: same lookup in
 * recordsByYear, label update and fresh adapter.
 */
package com.torrinor.lytmobile.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.torrinor.lytmobile.adapters.RecordCalendarAdapter;
import com.valnofen.lyt.device3.ActionSet;

import java.util.ArrayList;
import java.util.List;

class MainRecordPreviousYearListener implements View.OnClickListener {

    final MainRecordActivity owner;

    MainRecordPreviousYearListener(MainRecordActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {

        // Integer.valueOf throws NumberFormatException if the label text is not a number.
        int year = Integer.valueOf(owner.yearView.getText().toString());
        // Lower bound: from 2014 a click moves to 2013, and from 2013 nothing changes. Missing
        // years get an empty list.
        if (year > 2013) {
            List<ActionSet> items = owner.recordsByYear.get(year - 1);
            if (items == null)
                items = new ArrayList<>();
            owner.yearView.setText(Integer.toString(year - 1));
            RecordCalendarAdapter adapter = new RecordCalendarAdapter(owner.getApplicationContext(), items, owner.calendarData);
            adapter.attach((LayoutInflater) owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE), owner.getParent());
            owner.expandableList.setAdapter(adapter);
        }
    }

}
