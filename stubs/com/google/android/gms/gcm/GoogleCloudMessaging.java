/*
 * Stand-in for Google Play services' GoogleCloudMessaging: register gives a registration id
 * derived from the sender ids and the app's package, unregister drops it, and a message's type is
 * read from the intent.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private final Context context;
    private String registrationId;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        String key = context.getPackageName() + ":" + String.join(",", senderIds);
        // Computed locally, so the same package and senders always give the same id; the library
        // gets one from the GCM servers.
        registrationId = "APA91" + UUID.nameUUIDFromBytes(key.getBytes("UTF-8")).toString().replace("-", "");
        return registrationId;
    }

    public void unregister() throws IOException {
        registrationId = null;
    }

    /** "gcm" for a message, else the type that the intent names ("send_error", "deleted_messages"). */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : "gcm";
    }
}
