/*
 * On its own thread, sleeps for the owner's millisUntilMidnight and then calls the owner's start.
 * That call runs a refresh and arms the next wait.
 */
package com.valnofen.lyt.net.protocol.serverlist;

class RefreshDelayThread extends Thread
{
	final DailyRefreshTask owner;
	long delayMillis = 0;
	
	RefreshDelayThread (DailyRefreshTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run ()
	{
		delayMillis = this.owner.millisUntilMidnight();
		try {
			// If sleep throws, for example on a negative delay, start is still called right away.
			Thread.sleep(delayMillis);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		this.owner.start();
	}
}
