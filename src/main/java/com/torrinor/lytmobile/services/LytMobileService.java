/*
 * Android service that only logs its lifecycle and hands every client that binds the same binder.
 * The running flag and timer are package fields so that LytMobileBinder can stop them.
 */
package com.torrinor.lytmobile.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;

public class LytMobileService extends Service {
	boolean running = false;
	
	Timer backgroundTimer;
	
	private LytMobileBinder binder;
	

	public LytMobileService() {
		super();
		// The binder is made once for each service instance, so every onBind call returns this one
		// object.
		this.binder = new LytMobileBinder(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return this.binder;
	}

	@Override
	public void onCreate() {		
		super.onCreate();
		Log.i("ttt", "LytMobileService onCreate");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("ttt", "LytMobileService onDestroy");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("ttt", "onStartCommand() executed");

		// The base class decides the restart mode returned to the system.
		return super.onStartCommand(intent, flags, startId);
	}

}
