package com.valnofen.lytmobile.service;

import android.util.Log;

import com.valnofen.lyt.apn.ErrorCallback;
import com.valnofen.lyt.apn.LocalLytProtocol;
import com.valnofen.lyt.apn.LytException;

class ConnectTask implements Runnable {

	private final NotificationService service;
	private final ErrorCallback listener;

	ConnectTask(NotificationService service, ErrorCallback listener) {
		this.service = service;
		this.listener = listener;
	}

	@Override
	public void run() {
		// On either exception the service keeps a null connection, and the next poll runs this
		// again. Other runtime exceptions end this thread.
		try {
			service.connection = LocalLytProtocol.create(service.host, service.port, "local", listener);
		} catch (IllegalArgumentException e) {
			Log.e("NotificationsTask", "Error: " + e.getMessage());
		} catch (LytException e) {
			Log.e("NotificationsTask", "Error: " + e.getMessage());
		}

	}
}
