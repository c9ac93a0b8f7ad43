/*
 * Background job behind FirmwareUpdateDialog. In mode 0 it asks the scenario provider to start a
 * firmware update. It then polls the firmware status every half second, publishing the download
 * percentage until the state is done or error or the status is null. outcome and the dialog's
 * updated flag record the result. onDownloadFinished shows a toast, tells the UpdateListener and
 * closes the dialog.
 */
package com.torrinor.lytmobile.apn;

import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.firmware.FirmwareStatus;
import com.valnofen.lyt.net.protocol.serverlist.DownloadState;
import com.valnofen.lytmobile.settings.MobileApplication;

class UpdateTask extends AsyncTask<Void, Integer, Void>
{
	private int progress;
	private String statusText = "Downloading file. Please wait...";

	private int outcome= -1;
	final FirmwareUpdateDialog owner;

	UpdateTask (FirmwareUpdateDialog _owner)
	{
		owner= _owner;
	}

	protected void onPreExecute ()
	{
		owner.progressBar.setMax(100);
		owner.running= false;
		owner.messageView.setTextColor(Color.BLACK);
		owner.stopButton.setText(R.string.stop);
		owner.setCancelable(true);
		
	}
	
	protected Void downloadInBackground (Void... params)
	{
		boolean success;
		// Any mode other than 0 skips the request and ends in failure.
		success= FirmwareUpdateDialog.mode == 0 ? MobileApplication.scenarioProvider.updateFirmware(): false;
		
		if (success) {
			boolean looping= true;
			FirmwareUpdateDialog.mode= 1;
			// Cancelling the task ends the loop at its next check.
			while (looping && !owner.task.isCancelled()) {
				if (FirmwareUpdateDialog.mode==1) {
					owner.running= true;
					try{
						Thread.sleep(500);
					} catch(InterruptedException e){
					}

					FirmwareStatus status = MobileApplication.scenarioProvider.getFirmwareStatus();
					// A null status and an ERROR state both end with outcome 2. The shown text is
					// the status message when a status exists.
					if (( status == null )||status.getState().equals(DownloadState.ERROR.name())) {
						if(status != null){
							statusText = status.getMessage();
						} else{
							statusText = "Update Failed";
						}
						outcome= 2;
						owner.updated= false;
						return null;
					} else if(status.getState().equals(DownloadState.DOWNLOADING.name())){
						Log.i("ttt","updating: "+status.getMessage());
						statusText = status.getMessage() + "%";
						// The message must be a plain integer: "42" gives progress 42 and the text
						// "42%". Any other text throws NumberFormatException on the worker thread.
						progress = Integer.valueOf(status.getMessage());
						if(status.getState().equals(DownloadState.DONE.name())){
							publishProgress(100);
							outcome= 1;
							owner.updated= true;
							looping = false;
						}
						else {
							publishProgress(progress);
						}
					} else if (status.getState().equals(DownloadState.DONE.name())) {
						outcome= 1;
						owner.updated= true;
						looping = false;
					}
				}
			}
		} else {
			// Reached when the mode was not 0 or updateFirmware returned false.
			statusText= "process_failed";
			outcome= 2;
		}
		owner.running= false;
		return( null);
	}

	protected void onDownloadFinished (Void v)
	{
		if (!this.isCancelled()) {
			switch (outcome) {
			case 1: // the updaet is done show success
				owner.toast.setText(R.string.success);
				owner.toast.show();
				break;
			case 0:
			case 2: // an error happened
				owner.toast.setText(R.string.error);		
				owner.toast.show();
				break;
			}
			// The listener is told before the dialog closes, whatever the outcome.
			owner.listener.onUpdateFinished(owner.updated);
			owner.dialog.dismiss();
		}
	}

	protected void showDownloadProgress (Integer... values)
	{
		super.onProgressUpdate(values);
		owner.messageView.setText(statusText);
		// Like the Hue reset task, the bar moves only in mode 1; the text always updates.
		if (FirmwareUpdateDialog.mode == 1) {
			owner.progressBar.setProgress(values[0]);	
		}
	}

	@Override
	protected Void doInBackground (Void... params)
	{
		return( downloadInBackground(params));
	}

	@Override
	protected void onProgressUpdate (Integer... values)
	{
		showDownloadProgress(values);
	}

	
	@Override
	protected void onPostExecute (Void result)
	{
		onDownloadFinished(result);
	}
}
