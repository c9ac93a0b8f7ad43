/*
 * Application subclass that, on process start, binds to LytMobileService with BIND_AUTO_CREATE,
 * creating the service if needed.
 */
package com.torrinor.lytmobile.connection;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.torrinor.lytmobile.services.LytMobileBinder;
import com.torrinor.lytmobile.services.LytMobileService;
import com.valnofen.lytmobile.settings.MobileApplication;

public class LYTApplicationContext extends MobileApplication {

    public static LytMobileBinder service;

    @Override
    public void onCreate() {
        super.onCreate();
        // The binder of the background service is kept in service for the whole process.
        bindService(new Intent(this, LytMobileService.class), new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Arrives asynchronously after onCreate, so service is null until then. The cast
                // requires the service's binder to be a LytMobileBinder.
                service = (LytMobileBinder) binder;
            }

            public void onServiceDisconnected(ComponentName name) {
                // Called when the service's process dies; service stays null until the system
                // reconnects, so readers must handle null.
                service = null;
            }
        }, BIND_AUTO_CREATE);
    }

}
