/*
 * Sends a set-date command to the device in the background while a non-cancelable progress dialog
 * shows, then reads the device date and battery status back into the activity's fields.
 * onPostExecute dismisses the dialog, redraws the date and battery rows and toasts success or
 * failure based on what setDateTime returned.
 */
package com.torrinor.lytmobile.lytsetting;

import android.os.AsyncTask;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.connection.LYTApplicationContext;

import java.util.GregorianCalendar;

class SetDateTimeTask extends AsyncTask<Void, Void, Void>
{
	private boolean succeeded = false;
	/**
	 * Built together with the task, so the time sent is the phone clock at construction, not the
	 * time when doInBackground runs.
	 */
	GregorianCalendar calendar = new GregorianCalendar();
	final SettingListActivity activity;

	SetDateTimeTask(final SettingListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onPreExecute()
	{
		activity.progressDialog8 = activity.createProgressDialog();
		activity.progressDialog8.setCancelable(false);
		activity.progressDialog8.setMessage(activity.getString(R.string.sending_command));
		activity.progressDialog8.show();
	}

	@Override
	protected Void doInBackground(final Void... params)
	{
		succeeded = LYTApplicationContext.scenarioProvider.setDateTime(calendar);

		try
		{
			// An interrupt only cuts this pause short; the date and battery are still read back.
			Thread.sleep(1000);
		}
		catch (InterruptedException e)
		{
		}

		activity.dateValue = LYTApplicationContext.scenarioProvider.getDateTime();
		activity.batteryStatus = LYTApplicationContext.scenarioProvider.getBatteryStatus();

		return null;
	}

	protected void onPostExecute(final Void result)
	{
		if (activity.progressDialog8.isShowing())
		{
			activity.progressDialog8.dismiss();
		}

		// The dialog is dismissed even while the activity is finishing; only the row refresh and
		// the toast are skipped.
		if (!activity.isFinishing())
		{
			activity.refreshStatusRows();

			if (succeeded)
			{
				activity.showToast(activity.getString(R.string.change) + " " + activity.getString(R.string.date) + " " + activity.getString(R.string.success_capital));
			}
			else
			{
				activity.showToast(activity.getString(R.string.change) + " " + activity.getString(R.string.date) + " " + activity.getString(R.string.failed_capital));
			}
		}

	}

}
