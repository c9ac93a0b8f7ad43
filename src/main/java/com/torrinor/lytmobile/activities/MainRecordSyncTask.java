/*
 * Deletes the stored recordings in the background behind a blocking progress dialog, then reports
 * the outcome in a short toast and, when the provider reports a connection, reloads the calendar
 * with a new MainRecordLoadTask.
 */
package com.torrinor.lytmobile.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lytmobile.settings.MobileApplication;

public class MainRecordSyncTask extends AsyncTask<Void, Void, Void> {

    final MainRecordActivity owner;
    /**
     * Written on the background thread and read in onSyncComplete after doInBackground has
     * finished.
     */
    private boolean success;

    public MainRecordSyncTask(MainRecordActivity owner) {
        super();
        this.owner  = owner;
    }

    protected Void syncInBackground(Void... data) {
        success = LYTApplicationContext.scenarioProvider.removeRecords();
        return null;
    }

    protected void onSyncComplete(Void data) {
        super.onPostExecute(data);
        owner.progressDialog.dismiss();
        if (success)
            Toast.makeText(owner.activity, "Successo", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(owner.activity, "Errore", Toast.LENGTH_SHORT).show();

        // Removal goes through LYTApplicationContext.scenarioProvider, while this check reads
        // MobileApplication.scenarioProvider; the reload's onPreExecute replaces
        // owner.progressDialog with its own dialog.
        if (MobileApplication.scenarioProvider.isConnected())
            new MainRecordLoadTask(owner).execute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return syncInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onSyncComplete(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.progressDialog = new ProgressDialog(owner);
        owner.progressDialog.setMessage("Please wait...");
        owner.progressDialog.setIndeterminate(true);
        owner.progressDialog.setCancelable(false);
        owner.progressDialog.show();
    }
}
