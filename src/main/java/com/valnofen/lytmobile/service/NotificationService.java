/*
 * Background service that polls a LYT hub for notifications and shows them as one status-bar
 * notification that opens the subclass's activity. onCreate loads the last seen timestamp, starts
 * a ConnectTask thread to open the connection and schedules PollTask on a Timer. PollTask reads
 * and updates the connection, lastDate, count and builder fields from the timer thread. onDestroy
 * saves lastDate and cancels the timer.
 */
package com.valnofen.lytmobile.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.LytApplication;
import com.valnofen.lyt.apn.LytOperations;
import com.valnofen.lyt.device2.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

public abstract class NotificationService extends Service {

	private Timer timer;
	boolean running = false;
	String lastDate;
	String host;
	int port;
	LytOperations connection;
	NotificationManager manager;
	Intent intent;
	NotificationCompat.Builder builder;
	int notificationId;
	int count;
	/**
	 * Replaced by each non-empty poll result, so it holds only the latest batch.
	 */
	public static ArrayList notifications;

	protected abstract Class getActivityClass();

	public void saveLastDate(String lastDate) {

		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
		editor.putString(NotificationService.class.getName(), lastDate);
		editor.commit();
		Toast.makeText(this, "Date stored in SharedPreferences", Toast.LENGTH_LONG);

	}

	public String loadLastDate() {
		String result = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(NotificationService.class.getName(),
				"");
		// Returns "" when no timestamp has been stored yet.
		return result;
	}

	@Override
	public IBinder onBind(Intent intent) {

		// Returns null, so the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The epoch date stands in when nothing is stored, so the first poll asks for all events
		// since then.
		Date dummy = new Date(0);
		if (loadLastDate().equals("")) {
			lastDate = DateUtils.formatDate(dummy);
		} else
			lastDate = loadLastDate();
		Log.i("ttt", "LytNotificationMobileService onCreate");
		intent = new Intent(LytApplication.getAppContext(), getActivityClass());
		count = 0;
		notificationId = 1;
		manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		builder = new NotificationCompat.Builder(LytApplication.getAppContext()).setSmallIcon(R.drawable.lyt_app_icon)
				.setContentTitle(LytApplication.getAppContext().getString(R.string.notification)).setContentText("");

		// Read from JVM system properties, falling back to the shown host and port 8080.
		host = System.getProperty("lyt.notification.host", "192.168.43.1");
		port = Integer.getInteger("lyt.notification.port", 8080);

		// The connect runs on its own thread and may still be running when the first poll fires
		// one second later, in which case that poll connects by itself.
		Thread connectTask = new Thread(new ConnectTask(this, new ServiceErrorListener(this)));
		connectTask.start();

		if (!running) {
			timer = new Timer();
			// First poll after 1 s, then every 10 s. A poll without a connection connects first. A
			// failed poll is logged, and the next run tries again.
			timer.schedule(new PollTask(this), 1000, 10000);
			// running also gates PollTask, and onDestroy clears it so a poll already queued does
			// nothing.
			running = true;

			Log.i("ttt", "NotificationsTask method started");
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Persisting lastDate lets a restarted service ask only for events after it.
		saveLastDate(lastDate);
		Log.i("ttt", "LytNotificationMobileService onDestroy");
		if (timer != null) {
			running = false;
			timer.cancel();
			timer.purge();
			Log.i("ttt", "NotificationsTask method stoped");
		}
	}

}
