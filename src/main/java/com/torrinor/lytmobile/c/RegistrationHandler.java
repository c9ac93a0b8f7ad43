/*
 * Handles GcmRegistrar's messages on its looper thread: 0 registers, 1 unregisters and 255 quits
 * the looper. Failures are retried by posting a new message, with an exponentially growing pause
 * before each repeat of the same operation.
 */
package com.torrinor.lytmobile.c;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.valnofen.lyt.apn.LytException;

import java.io.IOException;

class RegistrationHandler extends Handler {

    final GcmRegistrar owner;

    /**
     * -1 matches no message code, so the first operation always starts with fresh counters.
     */
    private int lastOperation = -1;

    private int retryCount;
    private long backoffMillis;

    RegistrationHandler(GcmRegistrar owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {

        // Created lazily here, on the looper thread, before any operation runs; register() needs
        // it.
        if (owner.gcm == null)
            owner.gcm = GoogleCloudMessaging.getInstance(owner.context);

        switch (msg.what) {
            case 255:
                Log.i(GcmRegistrar.class.getSimpleName(), "Finishing");
                Looper.myLooper().quit();
                break;

            case 0:
                try {
                    scheduleOperation(msg.what);
                    owner.register();
                    resetBackoff();
                } catch (IOException e) {
                    Log.i(GcmRegistrar.class.getSimpleName(), "GCM registration Operation failed: " + e.getMessage());
                    retryOperation();
                } catch (LytException e) {
                    Log.i(GcmRegistrar.class.getSimpleName(), "LytServer registration Operation failed: " + e.getMessage());
                    retryOperation();
                }
                break;

            case 1:
                try {
                    scheduleOperation(msg.what);
                    owner.unregister();
                    resetBackoff();
                } catch (LytException e) {
                    Log.i(GcmRegistrar.class.getSimpleName(), "LytServer unregistration Operation failed: " + e.getMessage());
                    retryOperation();
                }
                break;
        }


    }

    private void resetBackoff() {
        retryCount = 0;
        resetDelay();
    }

    /**
     * A repeat of the same code sleeps before running. A different code resets retryCount and the
     * delay.
     */
    private void scheduleOperation(int what) {
        if (what == lastOperation){
            //sleep reconnect
            sleepBackoff();
        }
        else {
            lastOperation = what;
            //reset counters.
            retryCount = 0;
            resetDelay();
        }
    }

    /**
     * Sleeps only while a retry is pending, and blocks this looper so other queued messages wait.
     * Example: repeated failures of one operation sleep 250, 500, 1000 ms and so on, reaching
     * 32000 ms before the eighth retry.
     */
    private void sleepBackoff() {

        if (retryCount > 0) {
            try {
                Log.i(GcmRegistrar.class.getSimpleName(), "Sleeping for " + retryCount + " time");
                Thread.sleep(backoffMillis);
                backoffMillis = backoffMillis << 1;
            } catch (InterruptedException e) {
                Log.i(getClass().getSimpleName(), "Thread interrupted");
            }
        }
    }

    /**
     * After the ninth consecutive failure, retryCount exceeds 8 and is reset to 0, and no message
     * is sent. The retried operation is chosen from PUSH_ENABLE_STATUS, not from the one that
     * failed.
     */
    private void retryOperation() {
        if (retryCount == 0)
            resetDelay();

        retryCount++;

        if (retryCount <= 8) {
            boolean enablePush = owner.prefs.getBoolean("PUSH_ENABLE_STATUS", false);

            Message retryMsg;
            if (enablePush)
                retryMsg = Message.obtain(this, 0);
            else
                retryMsg = Message.obtain(this, 1);

            sendMessage(retryMsg);
        }
        else{
            retryCount = 0;
        }
    }

    private void resetDelay() {
        backoffMillis = 250;
    }

}
