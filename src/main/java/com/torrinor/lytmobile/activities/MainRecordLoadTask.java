/*
 * Builds per-year recording calendars for the record screen. onPreExecute shows a blocking dialog
 * and resets recordsByYear, doInBackground pulls the records and groups them by year and month
 * into ActionSet lists and day grids, and onPostExecute dismisses the dialog and calls loadYear.
 */
package com.torrinor.lytmobile.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lyt.device3.ActionSet;
import com.valnofen.lyt.device3.SpecialDayHolder;
import com.valnofen.lyt.camera.CameraSegment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

public class MainRecordLoadTask extends AsyncTask<Void, Void, Void> {

    final MainRecordActivity owner;

    public MainRecordLoadTask(MainRecordActivity owner) {
        super();
        this.owner  = owner;
    }

    protected Void loadCalendarData(Void... data) {
        // Years are scanned from 2014 through the device's current year, inclusive.
        owner.currentYear = Calendar.getInstance().get(Calendar.YEAR);
        owner.firstYear = 2014;

        owner.items = new ArrayList<>();
        owner.yearView = (TextView) owner.findViewById(R.id.yearText);
        owner.records = LYTApplicationContext.scenarioProvider.getRecords();
        // No recordings: returns early with recordsByYear still empty; onPostExecute still runs.
        if (owner.records == null)
            return null;
        owner.records = CameraSegment.parseTimestamps(owner.records);
        for (int year = owner.firstYear; year <= owner.currentYear; year++) {
            // A new list per year, so each entry of recordsByYear holds only its own months.
            owner.items = new ArrayList<>();
            // month-by-day grid, zero-filled
            Integer[][] yearRecords = new Integer[13][32];
            // Integer cells default to null, so each one is set to 0 before distribute works on
            // the grid.
            for (int i = 0; i < 13; i++)
                for(int j = 0; j < 32; j++)
                        yearRecords[i][j] = 0;
            for (int month = 1; month < 13; month++) {
                // filterRecords gets the zero-based month while setIndex below gets the one-based
                // one: month 1 asks for index 0 and is labelled 1.
                ArrayList<CameraSegment> monthRecords = owner.filterRecords(year, month - 1, owner.records);
                if (monthRecords == null)
                    continue;
                ArrayList<CameraSegment> tempRecords = new ArrayList<>();
                ArrayList<CameraSegment> specialRecords = new ArrayList<>();

                // distribute receives the two empty lists and the year's grid; afterwards
                // tempRecords become the month's items and a holder is attached only if
                // specialRecords ended up non-empty.
                owner.distribute(tempRecords, specialRecords, monthRecords, yearRecords);
                ActionSet parent = new ActionSet();
                SpecialDayHolder holder = new SpecialDayHolder();
                parent.setItems(tempRecords);
                parent.setIndex(month);
                if (!specialRecords.isEmpty()) {
                    holder.setItems(specialRecords);
                    parent.getEntries().add(holder);
                }
                owner.items.add(parent);
            }
            owner.calendarData.put(year, yearRecords);
            // Years with no months stay out of recordsByYear, though calendarData gets a grid for
            // every year.
            if (!owner.items.isEmpty()) owner.recordsByYear.put(year, owner.items);
        }
        return null;
    }

    protected void onLoadComplete(Void data) {
        super.onPostExecute(data);
        owner.progressDialog.dismiss();
        owner.loadYear();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadCalendarData(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onLoadComplete(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.progressDialog = new ProgressDialog(owner);
        owner.progressDialog.setMessage("Please wait...");
        owner.progressDialog.setIndeterminate(true);
        owner.progressDialog.setCancelable(false);
        owner.progressDialog.show();
        // recordsByYear is replaced before doInBackground runs, so a reload after a sync starts
        // from an empty map.
        owner.recordsByYear = new TreeMap<>();
    }
}
