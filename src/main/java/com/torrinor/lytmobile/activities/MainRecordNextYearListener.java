/*
 * Advances the record calendar one year: reads the shown year from yearView, looks up that year
 * plus one in recordsByYear, updates the label and sets a new RecordCalendarAdapter on the
 * expandable list.
 */
package com.torrinor.lytmobile.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.torrinor.lytmobile.adapters.RecordCalendarAdapter;
import com.valnofen.lyt.device3.ActionSet;

import java.util.ArrayList;
import java.util.List;

class MainRecordNextYearListener implements View.OnClickListener {

    final MainRecordActivity owner;

    MainRecordNextYearListener(MainRecordActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int year = Integer.valueOf(owner.yearView.getText().toString()) ;
        List<ActionSet> items = owner.recordsByYear.get(year + 1);
        // A year with no loaded months, or past the last loaded one, shows an empty list rather
        // than failing; there is no upper bound.
        if (items == null)
            items = new ArrayList<>();
        owner.yearView.setText(Integer.toString(year + 1));
        // A fresh adapter per click; calendarData supplies the day grids for all loaded years.
        RecordCalendarAdapter adapter = new RecordCalendarAdapter(owner.getApplicationContext(), items, owner.calendarData);
        adapter.attach((LayoutInflater) owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE), owner.getParent());
        owner.expandableList.setAdapter(adapter);
    }

}
