/*
 * Runs a background loop that every 30 seconds checks a dirty flag and, when it is set, clears it
 * and saves the disconnection cache.
 */
package com.valnofen.lyt.disconnect;

class SaveThread extends Thread {
    private static SaveThread instance;

    private boolean dirty = false;

    SaveThread()
    {
        super();
        // The thread starts inside the constructor, so getInstance() hands out a thread that is
        // already running.
        start();
    }

    public static synchronized SaveThread getInstance() {
        if (instance == null) {
            instance = new SaveThread();
        }
        return instance;
    }

    @Override
    public void run() {
        while (!interrupted()) {
            if (dirty) {
                // Clearing the flag before saving means a flag raised while the save runs is kept
                // for the next pass.
                dirty = false;
                DisconnectionCache.getInstance().save();
            }
            try {
                Thread.sleep(30000);
            } catch (InterruptedException e) {}
        }
    }
}
