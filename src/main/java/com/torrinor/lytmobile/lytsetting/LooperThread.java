/*
 * Lazily starts one background thread that prepares a Looper and creates a MobileNetworkHandler on
 * it. getHandler blocks on the shared monitor until run has published that handler, then returns
 * it.
 */
package com.torrinor.lytmobile.lytsetting;

import android.os.Handler;
import android.os.Looper;

public class LooperThread extends Thread
{
	private Handler handler = null;
	static LooperThread instance = null;

	private LooperThread()
	{
	}

	public static synchronized LooperThread getInstance()
	{
		if (instance == null)
		{
			instance = new LooperThread();
			instance.start();
		}
		return instance;
	}

	public synchronized Handler getHandler()
	{
		// wait until handler is set!
		try
		{
			while (handler == null)
			{
				// Woken by the notify in run; an interrupt leaves the loop and returns the handler
				// as it stands, which may still be null.
				wait();
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		return handler;
	}

	@Override
	public void run()
	{
		synchronized (this)
		{
			Looper.prepare();
			handler = new MobileNetworkHandler();
			notify();
		}

		Looper.loop();
		handler = null;
	}
}
