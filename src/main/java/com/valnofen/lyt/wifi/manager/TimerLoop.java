/*
 * Runs a WifiTimer's loop: it calls onTick while the count is below maxCount, sleeping intervalMs
 * after each tick, then calls onTimeout.
 */
package com.valnofen.lyt.wifi.manager;

class TimerLoop implements Runnable {
    final WifiTimer timer;
    TimerLoop(WifiTimer timer) {
        this.timer = timer;
    }
    public void run() {

        while(!timer.stopped)                    // holds the timer running
        {
            timer.count++;
            if(timer.count < timer.maxCount) {
                timer.onTick();
            } else {
                timer.onTimeout();
                continue;
            }
            try {
                Thread.sleep(timer.intervalMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
                timer.stop();
            }
        }
    }
}
