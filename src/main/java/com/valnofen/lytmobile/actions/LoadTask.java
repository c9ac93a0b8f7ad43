/*
 * Background load for a DeviceLoader: onPreExecute shows a cancelable progress dialog,
 * doInBackground refreshes the device list into the owner, and showResult passes it to the static
 * listener and closes the dialog. Cancelling the dialog runs CancelListener, which clears the
 * listener so nothing is delivered.
 */
package com.valnofen.lytmobile.actions;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.torrinor.lytmobile.R;

class LoadTask extends AsyncTask<Void, Void, Void> {
	
    private ProgressDialog dialog;
    
    final DeviceLoader owner;
    
    LoadTask(DeviceLoader owner) {
    	super();
    	this.owner=owner;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
    	owner.devices=DeviceUtils.loadDevices(owner.type, true, owner.filterMode);
        return null;
    }
    

    @Override
    protected void onCancelled() {

    }

    @Override
    protected void onPostExecute(Void result) {
        showResult(result);
    }

    protected void showResult(Void result) {
        // Once the load has finished, the dialog can no longer be cancelled, so CancelListener
        // cannot run while the result is being delivered.
        dialog.setCancelable(false);
        // Checks the loader's current task, which is this one unless a newer load has replaced it.
        if (!owner.loadTask.isCancelled() && owner.listener!=null) {
            if (owner.devices==null) {
                Toast.makeText(owner.activity, R.string.error, Toast.LENGTH_SHORT).show();
            } else {     
                owner.listener.onDevicesLoaded(owner.devices, owner.type, owner.tag);
            }
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

    }    

    @Override
    protected void onPreExecute() {
        dialog=owner.activity.createProgressDialog();
        dialog.setCancelable(true);
        dialog.setMessage(owner.activity.getString(R.string.loading_data));
        dialog.setOnCancelListener(new CancelListener(this));
        dialog.show();
    }


}
