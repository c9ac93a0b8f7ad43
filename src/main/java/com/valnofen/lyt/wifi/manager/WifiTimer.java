/*
 * Base for polling timers. The constructor prepares a thread that runs TimerLoop, and startTimer
 * sets the tick limit and interval before starting that thread.
 */
package com.valnofen.lyt.wifi.manager;

public abstract class WifiTimer {

    private Thread thread = null;

    int count = 0;
    int maxCount = 1;
    int intervalMs = 1000;

    boolean stopped = false;

    public WifiTimer() {
        thread = new Thread(new TimerLoop(this),"MyTimerCheck - mthread");
    }


    public boolean isDone() {
        return false;
    }

    public void stop() {
        stopped = true;
    }

    public abstract void onTick();

    public abstract void onTimeout();

    /**
     * A Thread can be started only once, so a second call on the same timer throws
     * IllegalThreadStateException.
     */
    public void startTimer(int count, int intervalMs) {
        this.maxCount = count;
        this.intervalMs = intervalMs;
        thread.start();
    }
}
