/*
 * Dialog fragment that shows firmware update progress while an UpdateTask runs in the background.
 * onAttach requires the host activity to implement UpdateListener. onCreateDialog stores the
 * layout views in fields that UpdateTask and DismissOnBackListener use, then starts the task in
 * mode 0. The task writes progress into those views, sets running and updated, and at the end
 * notifies the listener and dismisses the dialog. Title, message and mode are static and so shared
 * by every instance.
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

public class FirmwareUpdateDialog extends DialogFragment
{
	public	static final String TAG	= FirmwareUpdateDialog.class.getSimpleName();

	private static String message = "";
	private static String title = "";

	/**
	 * 0 asks the task to request an update. The task sets it to 1 while it polls.
	 */
	static int mode= -1;

	UpdateTask task;
	AlertDialog dialog;
	TextView messageView;
	Button stopButton;
	ProgressBar progressBar;
	private ProgressBar spinner;
	Toast toast;
	UpdateListener listener;
	boolean updated= false;
	/**
	 * True while the task polls; DismissOnBackListener will not close the dialog while it is set.
	 */
	boolean running= false;

	public static FirmwareUpdateDialog newInstance (String _title, String _message)
	{
		FirmwareUpdateDialog dialog= new FirmwareUpdateDialog();
		message= _message;
		title= _title;
		return( dialog);
	}

	/***
	 * Starts an update task in background unless a task is already running
	 *
	 * @param _mode: mode the task starts in
	 * @return true if a new Update Task was started
	 */
	private boolean startTask (int _mode)
	{
		// A task that has finished is replaced by a new object, since an AsyncTask can be executed
		// only once.
		if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
			mode = _mode;
			task = new UpdateTask(this);
			task.execute();
			return( true);
		} else return( false);
	}

	@Override
	public void onAttach (Activity activity)
	{
		super.onAttach(activity);
		try {
			this.listener = (UpdateListener) activity;
		} catch (final ClassCastException e) {
			throw new ClassCastException(activity.toString() + "must implement Listener");
		}
	}


	@Override
	public Dialog onCreateDialog (Bundle savedInstanceState)
	{
		toast= Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT);
		View layout= LayoutInflater.from(getActivity()).inflate(R.layout.lyt_zw_learningmode_dialog, null);
		messageView= (TextView) layout.findViewById(R.id.textMsg);
		progressBar= (ProgressBar) layout.findViewById(R.id.progressBar);
		spinner = (ProgressBar) layout.findViewById(R.id.progressCircle);
		stopButton= (Button) layout.findViewById(R.id.stop_btn);
		//Hiding initially the stop button
		stopButton.setVisibility(View.INVISIBLE);
		AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setView(layout);
		dialog= builder.create();
		// Outside touches never close this dialog; Back is left to DismissOnBackListener.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DismissOnBackListener(this));

		// Must come after the views are assigned, because execute runs the task's onPreExecute
		// right away and it uses them.
		startTask(0);
		return( dialog);
	}

	
	@Override
	public void onDismiss (DialogInterface dialog)
	{
		super.onDismiss(dialog);
	}
}
