/*
 * Timer task that asks the service's connection for events after lastDate. When there are any, it
 * publishes them, moves lastDate to the timestamp of the last record, which it treats as the
 * newest, and updates the single notification. Any exception in a run is logged, and the next run
 * tries again.
 */
package com.valnofen.lytmobile.service;

import android.app.PendingIntent;
import android.util.Log;

import com.valnofen.lyt.LytApplication;
import com.valnofen.lyt.device2.DateUtils;
import com.valnofen.lyt.notification.EventRecord;

import java.util.ArrayList;
import java.util.TimerTask;

class PollTask extends TimerTask {

	private final NotificationService service;
	private EventRecord latest;
	private ArrayList results;

	PollTask(NotificationService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		// Skips all work once onDestroy has cleared running.
		if (service.running) {

			try {

				// A connection that failed when the service started is tried again on each poll.
				if (service.connection == null)
					new ConnectTask(service, new ServiceErrorListener(service)).run();
				results = service.connection.getNotifications(DateUtils.parseDate(service.lastDate));

				Log.i("ttt", "NotificationsTask is running," + "new Notifications " + results.size());
				if (results.size() != 0) {
					NotificationService.notifications = results;
					// With three records, count becomes 3, the text is the third record's
					// description, and its timestamp becomes the new lower bound.
					latest = (EventRecord) results.get(results.size() - 1);
					service.count = results.size();

					service.lastDate = DateUtils.formatDate(latest.getTimestamp());

					PendingIntent contentIntent = PendingIntent.getActivity(LytApplication.getAppContext(), 0, service.intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					service.builder.setContentIntent(contentIntent);
					service.builder.setContentText(latest.getDescription()).setNumber(service.count);
					// The same notification id is used every time, so the notification is replaced
					// rather than stacked, and its number shows only this poll's count.
					service.manager.notify(service.notificationId, service.builder.build());

				}

			} catch (Exception e) {
				Log.e("NotificationsTask", "Error: " + e.getMessage());
			}

		}

	}
}
