/*
 * On creation, stores the application context in a static field and registers the battery and
 * power receivers, so BatteryState is kept current for the life of the process. Two receivers
 * share the battery-changed action: one handles the level and the other the charging flags. A
 * third receiver handles power connect and disconnect.
 */
package com.valnofen.lyt;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.valnofen.lyt.wifi.WifiCallback;

import java.util.HashMap;

public class LytApplication extends Application {

    private static Context appContext;
    private static HashMap cache = new HashMap();
    static WifiCallback listener;
    static boolean ready = false;
    static boolean enabled = false;
    private static int lastLevel = -1;
    private static int lastStatus = -1;
    BroadcastReceiver levelReceiver = new LevelReceiver(this);
    BroadcastReceiver powerReceiver = new PowerReceiver(this);
    BroadcastReceiver chargingReceiver = new ChargingReceiver(this);


    /**
     * Forwards a tick to the static WifiCallback, and does nothing while none is set.
     */
    public static void notifyListener() {
        if (listener != null)
            listener.onTick();
    }

    public static boolean isReady() {
        return ready;
    }

    public static Context getAppContext() {
        return LytApplication.appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LytApplication.appContext = getApplicationContext();
        // Battery-changed is a sticky broadcast, so each receiver gets the current state as soon
        // as it is registered.
        registerReceiver(levelReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        registerReceiver(chargingReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        IntentFilter power = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        power.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(powerReceiver, power);
    }
}
