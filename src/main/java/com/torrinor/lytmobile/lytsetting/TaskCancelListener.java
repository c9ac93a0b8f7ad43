/*
 * When the progress dialog is cancelled, cancels the activity's current WifiSettingsTask with
 * interruption and finishes the activity.
 */
package com.torrinor.lytmobile.lytsetting;

import android.content.DialogInterface;

class TaskCancelListener implements DialogInterface.OnCancelListener
{
	final WifiSettingsTask task;

	TaskCancelListener(final WifiSettingsTask task)
	{
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		task.activity.wifiSettingsTask.cancel(true);
		task.activity.finish();
	}
}
