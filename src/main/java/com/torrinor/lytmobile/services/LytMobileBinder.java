/*
 * Binder given to clients that bind to the service. Its one operation clears the service's running
 * flag and stops its timer, and does nothing while no timer is set.
 */
package com.torrinor.lytmobile.services;

import android.os.Binder;
import android.util.Log;

public class LytMobileBinder extends Binder {
	final LytMobileService service;
	
	public LytMobileBinder(LytMobileService service) {
		super();
		this.service = service;
	}
	
	public void stopBackgroundTasks() {
		
		if(service.backgroundTimer!=null)
			{
				service.running = false;
				// cancel stops any further runs, and purge then drops the cancelled tasks from the
				// timer's queue.
				service.backgroundTimer.cancel();
				service.backgroundTimer.purge();
				Log.i("ttt","BackgroundTasks method stoped");}
		
	}
}
