/*
 * Second step after RecordLoadTask: shows a blocking dialog in the shared static
 * RecordActivity.progressDialog, takes owner.records as selectedRecords in the background, and
 * dismisses the dialog when done.
 */
package com.torrinor.lytmobile.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.valnofen.lyt.device3.DataPacket;

import java.util.ArrayList;

public class RecordLoadSelectedTask extends AsyncTask<Void, Void, Void> {

    private ArrayList selectedRecords;
    private DataPacket bean = null;
    private DataPacket lastBean = null;
    private DataPacket currentBean = null;
    final RecordActivity owner;

    public RecordLoadSelectedTask(RecordActivity owner) {
        super();
        this.owner  = owner;
    }

    protected Void copySelectedRecords(Void... data) {
        try {
            // Assigns the same list object, not a copy, so later changes to owner.records are
            // visible through selectedRecords.
            selectedRecords = owner.records;
        } catch (Exception e) {
            e.toString();
        }
        return null;
    }

    protected void onCopyComplete(Void data) {
        super.onPostExecute(data);
        // Dismisses whatever dialog RecordActivity.progressDialog holds at this moment, which is
        // the one made in onPreExecute unless something such as RecordProgressListener.onStart
        // replaced it meanwhile.
        RecordActivity.progressDialog.dismiss();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return copySelectedRecords(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onCopyComplete(result);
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
