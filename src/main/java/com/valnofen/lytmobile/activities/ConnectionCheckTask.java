/*
 * Checks the setup activity's saved state off the UI thread and then reacts on the UI thread. A
 * progress dialog is shown first, and the activity's isSaved result is read in the background. The
 * dialog is then dismissed, and the activity either finishes or shows an error dialog whose OK
 * button finishes it.
 */
package com.valnofen.lytmobile.activities;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.torrinor.lytmobile.R;

class ConnectionCheckTask extends AsyncTask<Void, Void, Void> {
final RemoteControlSetup activity;
private boolean shouldFinish;

ConnectionCheckTask(RemoteControlSetup activity) {
super();
this.activity = activity;
}

@Override
protected void onPreExecute() {
activity.progressDialog11.setMessage(activity.getString(R.string.loading_data));
activity.progressDialog11.show();
activity.progressDialog11.setCancelable(false);
}

protected Void checkConnection(Void... voids) {
// Kept in a field because doInBackground returns nothing; onPostExecute reads it later on the UI
// thread to choose between finishing and the error dialog.
shouldFinish = activity.isSaved();
return null;
}

protected void showConnectionResult(Void aVoid) {
if(activity.progressDialog11.isShowing()) {
activity.progressDialog11.dismiss();
}

if(shouldFinish) {
activity.finish();
} else {
AlertDialog.Builder builder = new AlertDialog.Builder(activity);
builder.setMessage(R.string.error).setTitle(R.string.error);
builder.setPositiveButton(R.string.ok, new FinishOnClickListener(this));
builder.setNegativeButton(R.string.cancel, new NoOpOnClickListener(this));
builder.create().show();
}
}

@Override
protected Void doInBackground(Void... voids) {
return checkConnection(voids);
}

@Override
protected void onPostExecute(Void aVoid) {
showConnectionResult(aVoid);
}
}
