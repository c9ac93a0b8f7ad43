/*
 * Loads the recordings of the day selected in RecordActivity. In the background it fetches all
 * segments, keeps those whose start year, month and day equal owner.year, owner.month and
 * owner.day, and builds one ActionSet per match; afterwards it dismisses its dialog and chains a
 * RecordLoadSelectedTask.
 */
package com.torrinor.lytmobile.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lyt.device3.ActionSet;
import com.valnofen.lyt.device3.SpecialDayHolder;
import com.valnofen.lyt.camera.CameraSegment;

import java.util.ArrayList;
import java.util.List;

public class RecordLoadTask extends AsyncTask<Void, Void, Void> {

    final RecordActivity owner;

    public RecordLoadTask(RecordActivity owner) {
        super();
        this.owner  = owner;
    }

    protected Void loadRecordsForDay(Void... data) {
        ArrayList<CameraSegment> tempRecords = LYTApplicationContext.scenarioProvider.getRecords();
        // Both lists are replaced on every run, so reloading never appends to an earlier day's
        // results.
        owner.records  = new ArrayList<>();
        owner.items = new ArrayList<>();
        tempRecords = CameraSegment.parseTimestamps(tempRecords);
        for (int i = 0; i < tempRecords.size(); i++) {
            CameraSegment segment = tempRecords.get(i);
            if (segment.getStartYear() == owner.year && segment.getStartMonth() == owner.month && segment.getStartDay() == owner.day) {
                // Each matching segment gets its own one-element list, shared by the ActionSet's
                // items and its SpecialDayHolder; three matches yield three ActionSets.
                ArrayList<CameraSegment> list = new ArrayList<>();
                list.add(segment);
                owner.records.add(segment);
                ActionSet parent = new ActionSet();
                SpecialDayHolder holder = new SpecialDayHolder();
                holder.setItems(list);
                parent.setItems(list);
                parent.getEntries().add(holder);
                owner.items.add(parent);
            }
        }
        return null;
    }

    protected void onRecordsLoaded(Void data) {
        super.onPostExecute(data);
        RecordActivity.progressDialog.dismiss();
        // The dismissal precedes execute because execute runs the next task's onPreExecute at
        // once, which overwrites the static progressDialog with a new dialog.
        new RecordLoadSelectedTask(owner).execute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadRecordsForDay(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onRecordsLoaded(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        RecordActivity.progressDialog = new ProgressDialog(owner);
        RecordActivity.progressDialog.setMessage("Please wait...");
        RecordActivity.progressDialog.setIndeterminate(true);
        RecordActivity.progressDialog.setCancelable(false);
        RecordActivity.progressDialog.show();
    }
}
