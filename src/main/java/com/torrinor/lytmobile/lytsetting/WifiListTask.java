package com.torrinor.lytmobile.lytsetting;

import android.os.AsyncTask;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.apn.WifiSettingsDialogFragment;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lyt.protocol.getlist.ListCategory;
import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lyt.device3.WifiNetwork;
import com.valnofen.lyt.utilities.ConfigMap;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Loads the wifi networks off the UI thread and opens the wifi settings dialog with them, with a
 * progress dialog covering the wait.
 */
@SuppressWarnings("synthetic-access")
class WifiListTask extends AsyncTask<Void, Void, Void> {

	@SuppressWarnings("rawtypes")
	ArrayList wifiNetworks;
	boolean refresh = false;
	/**
	 * Whether the hub is in AP mode, read at the start; it is handed on to the dialog.
	 */
	boolean wasBusy;
	final SettingListActivity activity;




	WifiListTask(final SettingListActivity activity1) {
		activity = activity1;
	}




	WifiListTask(final SettingListActivity activity1, final boolean forceRefresh) {
		activity = activity1;
		refresh = forceRefresh;
	}




	/* Starts a wifi scan when needed, waits until it is no longer running and
	 * collects the wifi networks returned by the list query.
	 */
	@SuppressWarnings("unchecked")
	protected Void loadWifiNetworks(final Void... params) {
		// In AP mode a new scan starts only when a refresh was forced;
		// otherwise one always starts. Each started scan is polled until scanning turns false.
		wasBusy = LYTApplicationContext.scenarioProvider.getNetworkScanStatus().apMode;
		if (wasBusy) {
			if (refresh) {
				LYTApplicationContext.scenarioProvider.startNetworkScan();
				while (LYTApplicationContext.scenarioProvider.getNetworkScanStatus().scanning) {
					// wifi manager is busy, just wait
				}
			}
		} else {
			LYTApplicationContext.scenarioProvider.startNetworkScan();
			while (LYTApplicationContext.scenarioProvider.getNetworkScanStatus().scanning) {
				// wifi manager is busy, just wait
			}
		}

		ConfigMap networks = LYTApplicationContext.scenarioProvider.getList(ListCategory.CATEGORY_WIFI_NETWORKS, ListFilter.FILTER_ALL);
		// No list leaves wifiNetworks null, so the post step shows the empty toast.
		if (networks == null) {
			return null;
		}

		ArrayList rawWifiNetworks = networks.getWifiNetworks();
		// Each raw entry must be a JSONObject; it is wrapped in a WifiNetwork.
		if (rawWifiNetworks != null) {
			wifiNetworks = new ArrayList<>();
			for (int i = 0; i < rawWifiNetworks.size(); i++) {
				WifiNetwork wn = new WifiNetwork((JSONObject) rawWifiNetworks.get(i));
				wifiNetworks.add(wn);
			}
		}

		return null;
	}




	protected void showWifiNetworks(final Void arg0) {
		// Once the activity is finishing, all UI work is skipped, including dismissing the
		// progress dialog.
		if (!activity.isFinishing()) {
			if (wifiNetworks != null) {
				WifiSettingsDialogFragment.newInstance(activity.getString(R.string.wifi), "", wifiNetworks, wasBusy).show(activity.getSupportFragmentManager(), "");
			} else {
				activity.showToastResource(R.string.empty);
			}

			if (activity.progressDialog8.isShowing()) {
				activity.progressDialog8.dismiss();
			}
		}
	}




	@Override
	protected void onPreExecute() {
		activity.progressDialog8 = activity.createProgressDialog();
		activity.progressDialog8.setCancelable(true);
		activity.progressDialog8.setMessage(activity.getString(R.string.sending_command));
		// Cancelling the dialog goes through WifiCancelListener to the activity's wifiConfigTask.
		activity.progressDialog8.setOnCancelListener(new WifiCancelListener(this));
		activity.progressDialog8.show();
	}




	@Override
	protected void onCancelled() {
		// no implementation needed at the moment
	}




	@Override
	protected Void doInBackground(final Void... params) {
		return this.loadWifiNetworks(params);
	}




	@Override
	protected void onPostExecute(final Void result) {
		this.showWifiNetworks(result);
	}
}
