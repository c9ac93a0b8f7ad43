/*
 * Dialog fragment that drives a Hue reset through ResetTask and shows its progress. The host
 * activity must implement ResetListener, which receives the outcome. onCreateDialog stores the
 * views that ResetTask updates, wires the start/stop button and the Back handler, then starts a
 * task in mode 0. After a failed run the button reads start, and StartStopClickListener2 can
 * launch another task through startTask. On dismiss, an existing task is canceled and the call
 * waits until running is cleared.
 */
package com.torrinor.lytmobile.apn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.device3.ZBDevice;

public class HueResetDialog extends DialogFragment
{
	public	static final String TAG	= HueResetDialog.class.getSimpleName();

	private static String message = "";
	private static String title = "";

	/**
	 * 0 lets ResetTask request a new removal. ResetTask switches it to 1 once polling begins.
	 */
	static int mode= -1;

	ResetTask task;
	AlertDialog dialog;
	TextView messageView;
	Button stopButton;
	ProgressBar progressBar;
	ProgressBar spinner;
	Toast toast;
	ResetListener listener;
	boolean running= false;
	/**
	 * Handed to ResetListener on success; cleared in onCreateDialog and onPreExecute.
	 */
	ZBDevice result;

	public static HueResetDialog newInstance (String _title, String _message)
	{
		HueResetDialog dialog= new HueResetDialog();
		message= _message;
		title= _title;
		return( dialog);
	}

	/***
	 * Starts a reset task in background unless a task is already running
	 *
	 * @param _mode: mode the task starts in
	 * @return true if a new Reset Task was started
	 */
	boolean startTask (int _mode)
	{
		// Uses stopButton, so it must run only after onCreateDialog has found the views.
		if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
			stopButton.setVisibility(View.INVISIBLE);
			mode = _mode;
			task = new ResetTask(this);
			task.execute();
			return( true);
		} else return( false);
	}

	@Override
	public void onAttach (Activity activity)
	{
		super.onAttach(activity);
		try {
			this.listener = (ResetListener) activity;
		} catch (final ClassCastException e) {
			throw new ClassCastException(activity.toString() + "must implement Listener");
		}
	}


	@Override
	public Dialog onCreateDialog (Bundle savedInstanceState)
	{
		toast= Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT);
		result = null;
		View layout= LayoutInflater.from(getActivity()).inflate(R.layout.lyt_zw_learningmode_dialog, null);
		messageView= (TextView) layout.findViewById(R.id.textMsg);
		progressBar= (ProgressBar) layout.findViewById(R.id.progressBar);
		spinner = (ProgressBar) layout.findViewById(R.id.progressCircle);
		stopButton= (Button) layout.findViewById(R.id.stop_btn);
		stopButton.setOnClickListener(new StartStopClickListener2(this));
		AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setView(layout);
		dialog= builder.create();
		dialog.setCanceledOnTouchOutside(false);
		// Back release closes the dialog at any time, which leads to onDismiss below.
		dialog.setOnKeyListener(new DismissKeyListener(this));

		startTask(0);
		return( dialog);
	}

	
	@Override
	public void onDismiss (DialogInterface dialog)
	{
		// cancel(true) interrupts the worker's sleep. The loop then waits in 100 ms steps until
		// ResetTask clears running, which it does on every exit from polling.
		if ((task!=null) ) {
			task.cancel(true);
			while (running) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {}
			}
		}

		super.onDismiss(dialog);
	}
}
