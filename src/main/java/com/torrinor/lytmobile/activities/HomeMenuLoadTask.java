/*
 * Loads scenario states for the home menu in the background, then fills the grid and starts the
 * worker. onPreExecute shows owner.progressDialog2 with this package's cancel listener,
 * doInBackground calls updateScenarioStates on owner.configs, and onDataLoaded dismisses the
 * dialog and, unless the activity is finishing, binds the data.
 */
package com.torrinor.lytmobile.activities;

import android.os.AsyncTask;

import com.torrinor.lytmobile.R;
import com.valnofen.lytmobile.adapter.HomeGridAdapter;

class HomeMenuLoadTask extends AsyncTask<Void, Void, Void> {

    final HomeMenu owner;

    HomeMenuLoadTask(HomeMenu owner)
    {
        this.owner  = owner;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadInBackground(params);
    }

    protected Void loadInBackground(Void... data) {
        owner.updateScenarioStates(owner.configs);
        return null;
    }

    @Override
    protected void onPreExecute() {
        owner.progressDialog2 = owner.createProgressDialog();
        owner.progressDialog2.setCancelable(false);
        owner.progressDialog2.setMessage(owner.getString(R.string.sending_data));
        owner.progressDialog2.setOnCancelListener(new HomeMenuLoadCancelListener(this));
        owner.progressDialog2.show();
    }

    @Override
    protected void onCancelled()
    {

    }

    @Override
    protected void onPostExecute(final Void data) {
        onDataLoaded(data);
    }

    protected void onDataLoaded(Void data) {
        if (owner.progressDialog2.isShowing()) {
            owner.progressDialog2.dismiss();
        }
        if (!owner.isFinishing()) {
            // The adapter is built once on the first load; later loads reuse it and only swap its
            // items and notify the grid.
            if(owner.adapter == null) {
                owner.adapter = new HomeGridAdapter(owner.configs, owner.context);
                owner.gridView.setAdapter(owner.adapter);
            }
            else {
                owner.adapter.setItems(owner.configs);
                owner.adapter.notifyDataSetChanged();
            }
            // Polling is started only after the data is bound, and is skipped entirely when the
            // activity is finishing.
            owner.startWorker();
        }
    }

}
