/*
 * Updates the subtitle of the mobile-networks row in the settings list from the hub's SIM status.
 * doInBackground reads the data connection off the UI thread and writes the activity's hasSim
 * flag. onPostExecute then scans the adapter on the UI thread and rewrites that row's second_row
 * text.
 */
package com.torrinor.lytmobile.lytsetting;

import android.os.AsyncTask;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lyt.ConnectionStatus;

import java.util.HashMap;

class SimStatusTask extends AsyncTask {
    final SettingListActivity activity;


    SimStatusTask(final SettingListActivity activity1) {
        activity = activity1;
    }


    protected Void fetchSimState(final Void[] arg0) {
        ConnectionStatus status = LYTApplicationContext.scenarioProvider.getDataConnection();
        // A null status leaves hasSim unchanged, so the row keeps showing the previous SIM state.
        if (status != null) {
            activity.hasSim = status.isSimDetected();
        }
        return null;
    }


    protected void updateSimRow(final Void arg0) {
        for (int i = 0; i < activity.settingsAdapter.getCount(); i++) {
            HashMap currentSetting = activity.settingsAdapter.getItemAt(i);
            // Rows are matched by their visible title text, so every row titled with the
            // mobile-networks string is rewritten and the adapter is notified.
            if (currentSetting.get("first_row").equals(activity.activityContext.getString(R.string.mobile_networks))) {
                if (!activity.hasSim) {
                    currentSetting.put("second_row", activity.activityContext.getString(R.string.apn_sim_dialog_no_sim));
                } else {
                    currentSetting.put("second_row", activity.activityContext.getString(R.string.apn_sim_dialog_sim_found));
                }
                activity.settingsAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    protected Object doInBackground(final Object[] params) {
        return this.fetchSimState(null);
    }


    @SuppressWarnings("synthetic-access")
    @Override
    protected void onPostExecute(final Object result) {
        this.updateSimRow((Void) result);
    }
}
