/*
 * Runs a background Looper thread that obtains a GCM registration id and reports it, or its
 * absence, to the app's server. After start(), run() creates a RegistrationHandler on this thread,
 * and getHandler() blocks until it exists. Callers post messages to that handler, which sets the
 * shared gcm client and then calls register() or unregister() here, retrying on failure. The id
 * and the app version code it was issued under are kept in SharedPreferences, so a stored id is
 * reused only while the version code is unchanged.
 */
package com.torrinor.lytmobile.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.torrinor.lytmobile.activities.MainActivity;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.valnofen.lyt.apn.LytException;
import com.valnofen.lyt.crypt.PasswordHasher;
import com.valnofen.lyt.net.ApiService;
import com.valnofen.lyt.net.protocol.commands.SimpleResult;
import com.valnofen.lyt.utilities.AppUtils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class GcmRegistrar extends Thread {
    private final String senderId = "YOUR_GCM_SENDER_ID";
    /**
     * Created by RegistrationHandler before it calls register(); register() uses it without a null
     * check.
     */
    GoogleCloudMessaging gcm = null;
    /**
     * Empty means not yet loaded or obtained. unregister() does not clear this field, so a later
     * register() on the same instance reuses it without reading preferences.
     */
    private String registrationId;
    private Handler callbackHandler;
    /**
     * Set once by run() under this object's lock; getHandler() waits on it.
     */
    private Handler handler;

    Context context;
    /**
     * RegistrationHandler also reads PUSH_ENABLE_STATUS from this same preference file.
     */
    SharedPreferences prefs;

    public GcmRegistrar(Context context, Handler callbackHandler) {
        this.context = context;
        this.callbackHandler = callbackHandler;

        prefs = context.getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);

        registrationId = "";
    }

    /**
     * commit() writes synchronously, which is fine on this background thread; the current version
     * code is saved with the id for getStoredRegistrationId to compare.
     */
    private void storeRegistration(String regId){
        int appVersion = getAppVersionCode();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regId);
        editor.putInt("appVersion", appVersion);
        editor.commit();
    }

    private void sendDeviceId(boolean push) throws LytException {
        String regId = registrationId;

        // Reuses the static client that LytListTask assigns. Until it has, a default one serves
        // this attempt only: stored, it could replace the account's client that the task assigns
        // meanwhile and then reads back.
        ApiService client = LYTApplicationContext.client;
        if (client == null)
            client = new ApiService();

        String deviceId = null;
        try {
            deviceId = PasswordHasher.hash(AppUtils.getDeviceId());
        } catch (NoSuchAlgorithmException e) {
            Log.i(GcmRegistrar.class.getSimpleName(), e.getMessage());
        }

        if (deviceId != null) {
            SimpleResult result;

            if (push)
                result = client.verifyUser("Android", regId);
            else
                result = client.verifyUser("Android", "(null)");

            // A non-OK result is only logged and throws nothing, so RegistrationHandler treats it
            // as success; only a LytException from verifyUser leads to a retry.
            switch (result) {

                case OK:
                    Log.i(GcmRegistrar.class.getSimpleName(), "Result Ok");
                    break;

                default:
                    Log.i(GcmRegistrar.class.getSimpleName(), "Fail");
                    break;
            }


        } else
            Log.i(GcmRegistrar.class.getSimpleName(), "deviceId is null");

    }

    /**
     * Clears the stored id, then reports "(null)" to the server in place of an id.
     */
    final void unregister() throws LytException {
        storeRegistration("");
        sendDeviceId(false);
    }

    final void register() throws LytException, IOException {
        // Order of lookup: the in-memory id, then a stored id still valid for this version, then a
        // fresh GCM registration.
        if (registrationId.isEmpty()){

            registrationId = getStoredRegistrationId();
            if (registrationId.isEmpty()){


                // Either GCM call may throw IOException, which RegistrationHandler retries.
                gcm.unregister();
                registrationId = gcm.register(senderId);
            }

        }

        // Runs on every path, so even a reused id is saved again and re-sent on each call.
        storeRegistration(registrationId);
        sendDeviceId(true);

    }

    private String getStoredRegistrationId() {
        String registrationId = prefs.getString("registration_id", "");

        if (registrationId.isEmpty())
        {
            return "";
        }

        // Example: an id saved under version code 3 while the app is now at 4 gives "", forcing a
        // new GCM registration.
        int registeredVersion = getStoredAppVersion();
        if (getAppVersionCode() != registeredVersion)
        {
            return "";
        }

        return registrationId;
    }

    private int getStoredAppVersion() {
        return prefs.getInt("appVersion", Integer.MIN_VALUE);
    }

    private int getAppVersionCode(){
        // Integer.MIN_VALUE marks a failed lookup. It is also the stored default, so a failed
        // lookup matches a missing stored version.
        int appVersion = Integer.MIN_VALUE;
        PackageInfo pinfo;
        try {
            pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.i(GcmRegistrar.class.getSimpleName(), "Unable to get application version code");
            e.printStackTrace();
        }

        return appVersion;
    }


    /**
     * Blocks until run() has created the handler, so start() must be called first or this waits
     * indefinitely. If interrupted, it returns the current value, which may still be null.
     */
    public synchronized Handler getHandler() {
        try {
            while (this.handler == null)
                wait();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return this.handler;
    }

    @Override
    public void run() {
        // Looper.prepare binds a looper to this thread so that the handler created next uses it.
        // notify wakes getHandler() callers waiting on the same lock.
        synchronized (this) {
            Looper.prepare();

            this.handler = new RegistrationHandler(this);

            notify();
        }
        // Runs outside the lock so getHandler() is not held up. It returns only after message 255
        // makes the handler quit the looper.
        Looper.loop();
    }
}
