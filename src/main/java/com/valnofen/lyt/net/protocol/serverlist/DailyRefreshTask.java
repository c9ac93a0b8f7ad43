/*
 * Refreshes the server list once a day. start launches a worker thread that runs run(), which
 * fetches the list through ListRequest and passes a non-empty result to the ServerSelector. start
 * also arms a RefreshDelayThread, which sleeps until 23:59:30 and then calls start again, so each
 * start schedules the next day's run. onError is the listener given to ListRequest: it marks the
 * current attempt as failed and advances the selector. status, running and the static workerThread
 * are shared across these threads.
 */
package com.valnofen.lyt.net.protocol.serverlist;

import com.valnofen.lyt.LytApplication;
import com.valnofen.lyt.apn.ErrorCode;
import com.valnofen.lyt.apn.ErrorListener;
import com.valnofen.lyt.net.ListRequest;
import com.valnofen.lyt.server.ServerManager;
import com.valnofen.lyt.server.ServerSelector;

import java.util.ArrayList;
import java.util.Calendar;

public class DailyRefreshTask implements ErrorListener, Runnable {
	
    /**
     * Minutes the worker sleeps after a failed fetch before it ends.
     */
    private static int delayMinutes = 1;
	/**
	 * Non-null while a worker runs. start launches a new worker only when this is null, and run
	 * clears it on every exit.
	 */
	static Thread workerThread = null;
	private String serverUrl = null;
	RefreshResult status;
	private ListRequest fetcher = null;
    private Thread scheduleThread = null;
    private boolean running = true;
	
	DailyRefreshTask ()
	{
	}
    
    public static DailyRefreshTask getInstance() {
        return DailyRefreshHolder.instance;
    }
    
    private void scheduleNext ()
    {
    	running = true;
    	// A new delay thread is created only when none is recorded, which is why start clears the
    	// field first.
    	if  (scheduleThread == null)
    	{
    		scheduleThread = new RefreshDelayThread (this);
    		scheduleThread.start();	
    	}
    }
	
    final long millisUntilMidnight()
    {
    	Calendar date = Calendar.getInstance();
    	Calendar midnight = Calendar.getInstance();;
    	// The target is 23:59:30 today; for example, at 23:00:00 the result is 3,570,000 ms. After
    	// 23:59:30 the difference is negative.
    	midnight.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE), 23, 59, 30);
        long ret = midnight.getTimeInMillis() - date.getTimeInMillis();
        // A difference of exactly zero becomes a full day, 86,400,000 ms.
        return (ret == 0)? 1000*60*60*24: ret;
    }

	@Override
	public void onError(ErrorCode code) {
		// Called during fetchList(). It moves the selector to the next server and sets EERROR,
		// so run() takes the error branch.
		ServerSelector.getInstance().getNextServer();
		status = RefreshResult.EERROR;
	}

	public void start() {
		if (workerThread == null)
		{
			workerThread = new Thread (this);
			running = true;
			workerThread.start();
		}
		// Cleared so that a new delay thread is armed even when this call comes from the previous
		// delay thread itself.
		scheduleThread = null;
		scheduleNext (); // ensure next start is scheduled
	}

	@Override
	public void run() {
		// A code id of "0" makes the loop poll below, re-reading it every 10 seconds until it
		// changes.
		serverUrl = ServerManager.getInstance().getCodeId();
		ArrayList<String> serverList = new ArrayList<String>();
		status = RefreshResult.EOK;
		// If the application is not ready, no fetch happens and only the worker slot is cleared,
		// so the next attempt waits for a later start.
		if  (LytApplication.isReady ())
		{
			while (running)
			{
				status = RefreshResult.EOK;
				if (!serverUrl.equals ("0")){
					fetcher = new ListRequest (serverUrl, this);
					serverList = fetcher.fetchList();
					// status is reset to EOK before each fetch because onError may change it
					// during fetchList().
					switch (status)
					{
					case EOK:
						// A null or empty list leaves the current servers unchanged, but the run
						// still ends as finished.
						if (serverList != null)
						{
							if (serverList.size () != 0)
							{
								ServerSelector.getInstance().updateServers(serverList);
								ServerSelector.getInstance().refresh();
							}
						}
						running = false;
						workerThread = null;
						return;
					case EERROR:
						fetcher = new ListRequest (serverUrl, this);
						try {
							//Delay before giving up this run
							Thread.sleep(60000*delayMinutes);
						} catch (InterruptedException e) {
	
						}
						// After the one-minute pause the worker ends without fetching again, which
						// frees the slot for the next start.
						workerThread = null;
						return;
					}
				}
				else {
						try {
							Thread.sleep(10000);
							serverUrl = ServerManager.getInstance().getCodeId();
							fetcher = new ListRequest (serverUrl, this);
						} catch (InterruptedException e) {
							
							e.printStackTrace();
						}
	
				}
			}
		};
		workerThread = null;

	}
				
}
