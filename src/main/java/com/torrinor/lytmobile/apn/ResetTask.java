/*
 * Runs a Hue removal on a worker thread and mirrors it in HueResetDialog. It reads the status from
 * the scenario provider. If a removal is in progress it joins it; otherwise, in mode 0, it starts
 * one. It then polls once a second, publishing the percentage until the state is done or idle or
 * the status is null. outcome records the result (1 success, 0 idle, 2 error), and onResetDone
 * turns it into UI and a ResetListener call. running stays true while polling, so onDismiss can
 * wait for the loop to end.
 */
package com.torrinor.lytmobile.apn;

import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.learning.state.RemoveState;
import com.valnofen.lyt.learning.state.RemoveStatus;
import com.valnofen.lytmobile.settings.MobileApplication;

class ResetTask extends AsyncTask<Void, Integer, Void>
{
	private int outcome= -1;
	/**
	 * Written on the worker thread, then shown on the UI thread by showResetProgress.
	 */
	private String statusText = "";

	final HueResetDialog owner;
	
	ResetTask (HueResetDialog _owner)
	{
		owner= _owner;
	}

	protected void onPreExecute ()
	{
		owner.spinner.setVisibility(View.VISIBLE);
		owner.running= false;
		owner.result= null;
		owner.messageView.setTextColor(Color.BLACK);
		owner.stopButton.setText(R.string.stop);
		owner.setCancelable(true);
	}
	
	protected Void resetInBackground (Void... params)
	{		
		// A null status means the provider could not be read, so the task fails at once with
		// outcome 2.
		final RemoveStatus status = MobileApplication.scenarioProvider.getHueStatus();

		if(status == null){
			statusText = owner.getString(R.string.error);
			outcome = 2;
		} else {
			boolean removing;
			removing = status.getState().equals(RemoveState.REMOVING);
			// An ongoing removal is attached to whatever the mode. startHueRemove is called only in
			// mode 0 and when nothing is being removed.
			if(removing || (HueResetDialog.mode == 0 && MobileApplication.scenarioProvider.startHueRemove())) {
				// Bar maximum 100 matches the percentages published below.
				owner.progressBar.setMax(100);

				boolean looping= true;
				// Mode 1 lets showResetProgress move the bar.
				HueResetDialog.mode= 1;
				// Cancellation from onDismiss ends the loop at its next check.
				while (looping && !owner.task.isCancelled()) {
					if (HueResetDialog.mode == 1) {

						// Reasserted on every pass so onDismiss keeps waiting until the loop
						// exits.
						owner.running = true;

						RemoveStatus current = MobileApplication.scenarioProvider.getHueStatus();
						if (current == null){
							statusText = owner.getString(R.string.learning_failed);
							outcome= 2;
							// release the dialog waiting in onDismiss
							owner.running= false;
							// Returns directly, skipping the running reset at the end of the
							// method.
							return( null);
						}

						if (HueResetDialog.mode == 1) {
							Log.i("ttt", "zb removing: " + current.getState().toString());
							statusText = owner.getString(R.string.hue_reset_in_progress);

							switch (current.getState()) {
								case REMOVING: {
									int percent = current.getPercentage();
									// A reported 0 is published as 1; for example 0 shows 1 while
									// 40 shows 40.
									if(percent == 0){
										percent = 1;
									}
									// At exactly 66 the text switches to pairing; any other value
									// keeps the reset text.
									if(percent == 66) {
										statusText = owner.getString(R.string.hue_pairing_in_progress);
									}
									publishProgress(percent);
									Log.i("ttt", "dex hue removing: " + current.getPercentage()+"%");
									break;
								}

								case REMOVE_DONE: {
									statusText = owner.getString(R.string.hue_pairing_in_progress);
									publishProgress(100);
									// A done state counts as success only if isRemoved is true;
									// otherwise it is outcome 2.
									if (current.isRemoved()) {
										outcome = 1;
										looping = false;
									} else {
										outcome = 2;
										looping = false;
									}
									break;
								}

								// Idle ends polling with outcome 0, which onResetDone treats like
								// an error.
								case IDLE: {
									outcome = 0;
									looping = false;
									break;
								}
							}
							// One-second gap between polls. An interrupt from cancel(true) cuts it
							// short, and the loop condition then sees the cancellation.
							try{
								Thread.sleep(1000);
							} catch(InterruptedException e){

							}
						}
					}
				}
			} else{
				// Reached when no removal was in progress and none could be started, either
				// because the mode was not 0 or because startHueRemove returned false.
				statusText = "process_failed";
				outcome= 2;
			}
			// Cleared for every path except the null-status return, which clears it itself.
			owner.running= false;
		}
		return( null);
	}

	protected void onResetDone (Void v)
	{
		if (!this.isCancelled()) {
			owner.stopButton.setVisibility(View.VISIBLE);
			// Outcomes 0 and 2 keep the dialog open with the start label and a red message, so
			// StartStopClickListener2 can retry.
			switch (outcome) {
				case 0:
				case 2: // an error happened
					owner.progressBar.setProgress(0);
					owner.spinner.setVisibility(View.INVISIBLE);
					owner.stopButton.setText(R.string.start);
					owner.messageView.setTextColor(Color.RED);
					owner.messageView.setText(owner.getString(R.string.hue_reset_not_found));
					owner.dialog.setCanceledOnTouchOutside(true);
					owner.listener.onResetFinished(null);
					break;
				case 1: // reset succeeded
					owner.toast.setText(R.string.hue_reset_success);
					owner.toast.show();
					// On success the dialog closes first, then the listener gets owner.result.
					owner.dialog.dismiss();
					owner.listener.onResetFinished(owner.result);
					break;
			}
		}
	}

	protected void showResetProgress (Integer... values)
	{
		super.onProgressUpdate(values);
		owner.messageView.setText(statusText);
		// The bar moves only in mode 1; the text updates in every mode.
		if (HueResetDialog.mode == 1) {
			owner.progressBar.setProgress(values[0]);

		}
	}

	@Override
	protected Void doInBackground (Void... params)
	{
		return( resetInBackground(params));
	}

	@Override
	protected void onProgressUpdate (Integer... values)
	{
		showResetProgress(values);
	}

	@Override
	protected void onPostExecute(Void result) {
		onResetDone(result);
	}

}
