/*
 * Registers the device with Google Cloud Messaging in the background, creating the owner's gcm
 * instance on first use, then sends the new ID to the server and stores it; the resulting message
 * string is handed to onPostExecute.
 */
package com.torrinor.lytmobile.activities;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

class GcmRegisterTask extends AsyncTask<Void, Void, String> {

    final HomeMenu owner;

    GcmRegisterTask(HomeMenu owner)
    {
        super();
        this.owner = owner;
    }

    protected String registerDevice(Void... qwer) {
        String msg = "";
        try {
            if (owner.gcm == null) {
                owner.gcm = GoogleCloudMessaging.getInstance(owner.appContext);
            }
            // An IOException here skips sending and storing, and the returned message carries the
            // exception text instead.
            owner.registrationId = owner.gcm.register(owner.senderId);
            msg = "Device registered, registration ID=" + owner.registrationId;
            owner.sendRegistrationIdToServer();

            // Persist the registration ID
            owner.storeRegistrationId(owner.appContext, owner.registrationId);
        } catch (IOException ex) {
            msg = "Error :" + ex.getMessage();
        }
        return msg;
    }

    @Override
    protected void onPostExecute(String msg) {
    }

    @Override
    protected String doInBackground(Void... params) {
        return registerDevice(params);
    }
}
