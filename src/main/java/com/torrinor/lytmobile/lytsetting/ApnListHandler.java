/*
 * Handles replies to the APN list screen on the UI thread. Every reply first closes the activity's
 * progress dialog. A reply with what 3 carries the full data program as JSON. The handler parses
 * it into a ConnectionStatus, rebuilds the row maps in apns with the default APN marked, and
 * installs a new ApnListAdapter on whichever view matches the orientation.
 */
package com.torrinor.lytmobile.lytsetting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valnofen.lyt.ConnectionStatus;
import com.valnofen.lyt.apn.ApnSettings;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class ApnListHandler extends Handler {
	final APNDisplayListActivity activity;

	ApnListHandler(APNDisplayListActivity parent) {
		super();

		activity = parent;
	}

	@Override
	public void handleMessage(Message message) {
		Bundle responseData;

		// The dialog is dismissed and cleared for every reply code, including those the switch
		// ignores.
		if (activity.progressDialog != null) {
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			activity.progressDialog = null;
		}
		switch (message.what) {
		case 3: {
			responseData = message.getData();
			if (responseData != null) {
				try {
					// If the JSON cannot be parsed, the exception is thrown before any field is
					// assigned, so the previous status, list and adapter stay in place.
					activity.connectionStatus = new ConnectionStatus(
							new JSONObject(
									responseData
											.getString("DATA_PROG_STRING")));
					activity.apnList = activity.connectionStatus.getApnList();
					activity.apns.clear();
					for (ApnSettings apn : activity.apnList) {
						HashMap<String, String> item = new HashMap<String, String>();
						item.put("first_row", apn.getName());
						item.put("second_row", apn.getApn());
						// Only the APN equal to the default APN is marked checked. When there is
						// no default, every row is unchecked.
						item.put("RADIO_BUTTON",
								(activity.connectionStatus.getDefaultApn() != null) && (activity.connectionStatus.getDefaultApn().equals(apn)) ? Boolean
										.toString(true) : Boolean.toString(false));
						item.put("ID", Long.toString(apn.getId()));
						activity.apns.add(item);
					}

					// A new adapter is made on each reply, and connectionCallback is passed to it
					// as the selection listener.
					activity.adapter = new ApnListAdapter(activity.context, activity.apns,
							activity.connectionCallback);

					// set view
					if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						activity.listView.setAdapter(activity.adapter);
					} else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						activity.gridView.setAdapter(activity.adapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
			break;
		}
	}
}
