/*
 * Redirects the incoming intent to GcmIntentService by setting its component, so the service
 * receives the broadcast's extras as they came.
 */
package com.torrinor.lytmobile.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives the GCM broadcast and hands it, under a wake lock, to GcmIntentService, which completes
 * the wakeful intent (completeWakefulIntent) when it is done.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName comp = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());
        startWakefulService(context, intent.setComponent(comp));
        // The broadcast result is set to RESULT_OK once the service start has been requested.
        setResultCode(Activity.RESULT_OK);
    }
}
