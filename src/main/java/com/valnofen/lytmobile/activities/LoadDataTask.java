/*
 * Prepares the setup activity's screen on the UI thread, restores the stored name in the
 * background, then picks and attaches a list adapter. onPreExecute runs before the background
 * step, so views and listeners exist before the adapter is set at the end.
 */
package com.valnofen.lytmobile.activities;

import android.os.AsyncTask;

import com.torrinor.lytmobile.R;

class LoadDataTask extends AsyncTask<Void, Void, Void> {
final RemoteControlSetup activity;

LoadDataTask(RemoteControlSetup activity) {
super();
this.activity = activity;
}

@Override
protected void onPreExecute() {
activity.progressDialog11.setMessage(activity.getString(R.string.loading_data));
activity.progressDialog11.show();
activity.initViews();
activity.attachListeners();
activity.setTitle(activity.name);
activity.progressDialog11.setCancelable(false);
}

protected Void loadDataInBackground(Void... voids) {
activity.restoreName();
return null;
}

protected void onLoadFinished(Void aVoid) {
if(activity.progressDialog11.isShowing()) {
activity.progressDialog11.dismiss();
}

// Only the capacitive-keys code gets the keys adapter; every other device type code falls through
// to the remote control adapter. Both adapters get the same app and elements.
if(activity.deviceType == com.valnofen.lyt.utilities.DeviceType.CAPACITIVE_KEYS.code) {
activity.adapter = new com.valnofen.lytmobile.adapter.KeysAdapter(activity.app, activity.elements, activity);
}else{
activity.adapter = new com.valnofen.lytmobile.adapter.RemoteControlAdapter(activity.app, activity.elements, activity);
}

activity.listView.setAdapter(activity.adapter);
}

@Override
protected Void doInBackground(Void... voids) {
return loadDataInBackground(voids);
}

@Override
protected void onPostExecute(Void aVoid) {
onLoadFinished(aVoid);
}
}
