/*
 * Turns incoming push messages into a single status-bar notification that opens the login screen.
 * onHandleIntent runs on the IntentService worker thread, sorts each intent by its GCM message
 * type and passes the text to showNotification. showNotification keeps a running count in the
 * default shared preferences under the key Messages. The handler ends by completing the wakeful
 * intent through GcmBroadcastReceiver.
 */
package com.torrinor.lytmobile.push;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.activities.LoginActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmIntentService extends IntentService {
    private Context context = this;


    public GcmIntentService() {
        super("GcmIntentService");
    }


    public static int getMessageCount(final Context context, final String name) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 when no count has been stored under that key.
        return sp.getInt(name, 0);
    }




    public static void setMessageCount(final Context context, final Integer newint, String name) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor spe = sp.edit();
        spe.putInt(name, newint);
        // commit writes synchronously, so the next read in this process sees the new count.
        spe.commit();
    }


    private NotificationManager notificationManager;


    private void showNotification(final String msg) {

        Intent lyt_intent = new Intent(this, LoginActivity.class);
        lyt_intent.putExtra("message", "true");
        lyt_intent.putExtra("started_from", "notification");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Because every notification uses request code 0 with FLAG_UPDATE_CURRENT, they share one
        // PendingIntent and each new one refreshes its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, lyt_intent, PendingIntent.FLAG_UPDATE_CURRENT);

        int messageCount = getMessageCount(context, "Messages");
        messageCount = messageCount + 1;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.lyt_app_icon);
        // The stored count is incremented before the title is chosen. A stored 2 becomes 3 and
        // selects the plural title string, while a first message gets count 1 and the singular
        // string.
        if (messageCount > 1) {
            notificationBuilder.setContentTitle(messageCount + " " + getResources().getString(R.string.notifications_title));
        } else {
            notificationBuilder.setContentTitle(messageCount + " " + getResources().getString(R.string.notification_title));
        }
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setAutoCancel(true).setNumber(messageCount);
        setMessageCount(context, messageCount, "Messages");
        notificationBuilder.setContentIntent(pendingIntent);
        // The fixed id 1 makes each notification replace the previous one, so the count in the
        // title shows how many messages arrived.
        notificationManager.notify(1, notificationBuilder.build());
    }


    @Override
    protected void onHandleIntent(final Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {
            if ("send_error".equals(messageType)) {
                showNotification("Send error: " + extras.toString());
            } else if ("deleted_messages".equals(messageType)) {
                showNotification("Deleted messages on server: " + extras.toString());
            } else if ("gcm".equals(messageType)) {
                // Five sleeps of 5000 ms delay every gcm message by about 25 seconds before it is
                // parsed; an interrupt only cuts the current sleep short.
                for (int i = 0; i < 5; i += 1) {
                    Log.i("GCM Demo", "Working... " + (i + 1) + "/5 @ " + SystemClock.elapsedRealtime());

                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                    }
                }
                Log.i("GCM Demo", "Completed work @ " + SystemClock.elapsedRealtime());
                JSONObject json;
                try {
                    // The message extra holds a JSON string whose aps object carries category and
                    // alert. Only the category text produces a notification, and any JSON error
                    // drops the message without notifying.
                    json = new JSONObject(extras.getString("message"));
                    JSONObject json1;
                    json1 = json.getJSONObject("aps");
                    String category = json1.getString("category");

                    if (category.equals("text")) {
                        String alertMessage = json1.getString("alert");
                        showNotification(alertMessage);
                        Log.i("GCM Demo", "Received: " + extras.toString());
                    }
                } catch (JSONException e) {
                }
            }
        }
        // This call comes after every branch, so empty extras and unrecognised message types still
        // complete the wakeful intent.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
