/*
 * Error callback that ConnectTask hands to the hub connection. It only logs the reported error
 * code under the "NotificationsTask" tag and does not use the service it holds.
 */
package com.valnofen.lytmobile.service;

import android.util.Log;

import com.valnofen.lyt.apn.ErrorCallback;
import com.valnofen.lyt.apn.ErrorCode;

/** * Logs errors reported to a NotificationService */
class ServiceErrorListener implements ErrorCallback {

	private final NotificationService service;

	ServiceErrorListener(NotificationService service) {
		this.service = service;
	}

	@Override
	public void onError(ErrorCode error) {
		Log.i("NotificationsTask", "Error: " + error.toString());
	}
}
