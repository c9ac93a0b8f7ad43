/*
 * Saves one WifiData to the device in the background and then toasts the boolean result. A
 * cancelable progress dialog carrying a TaskCancelListener is shown only when the activity's
 * batteryQueryPending flag is set. Cancelling that dialog cancels the task and closes the
 * activity, and a cancelled AsyncTask skips onPostExecute, so no result toast appears.
 */
package com.torrinor.lytmobile.lytsetting;

import android.os.AsyncTask;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.device3.WifiData;
import com.valnofen.lytmobile.settings.MobileApplication;

class WifiSettingsTask extends AsyncTask<WifiData, Void, Void>
{
	final SettingListActivity activity;
	private boolean wifiResult;

	WifiSettingsTask(final SettingListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onCancelled()
	{
	}

	protected Void sendCommand(WifiData... wifi)
	{
		// Only the first element is used; onNodeAdded runs the task only with a single non-null
		// item.
		wifiResult = MobileApplication.scenarioProvider.save(wifi[0]);
		return null;
	}

	@Override
	protected Void doInBackground(final WifiData... params)
	{
		return sendCommand(params);
	}

	@Override
	protected void onPreExecute()
	{
		if (activity.batteryQueryPending)
		{
			activity.progressDialog8 = activity.createProgressDialog();
			activity.progressDialog8.setCancelable(true);
			activity.progressDialog8.setMessage(activity.getString(R.string.sending_command));
			activity.progressDialog8.setOnCancelListener(new TaskCancelListener(this));
			activity.progressDialog8.show();
		}
	}

	protected void showWifiResult(Void result)
	{
		activity.progressDialog8.dismiss();

		if (!activity.isFinishing())
			activity.showToast("Lyt" + activity.getString(R.string.wifi_settings) + " " + activity.getString(R.string.result) + ": " + wifiResult);
	}

	@Override
	protected void onPostExecute(final Void result)
	{
		showWifiResult(result);
	}
}
