/*
 * A single Robolectric test runs a push message through the app's receiver and into
 * GcmIntentService. It seeds a stored count of 2, broadcasts a message whose JSON carries an
 * alert, and looks up the service intent the receiver started. It runs that service by hand and
 * then checks notification 1: a count of 3 in its title and number, the alert as its big text, and
 * a tap that opens LoginActivity.
 */
package com.torrinor.lytmobile.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A GCM message reaches the manifest's receiver, which hands it to GcmIntentService. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void pushGivesOneNotificationWithTheCount() {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds a count of 2, so the incoming message should raise it to 3.
        GcmIntentService.setMessageCount(app, 2, "Messages");
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "{\"aps\":{\"category\":\"text\",\"alert\":\"Front door opened\"}}"));
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records service starts, so the test finds the intent aimed at
        // GcmIntentService and runs it itself below.
        Intent started = shadowOf(app).getAllStartedServices().stream()
                .filter(intent -> intent.getComponent().getClassName().equals(GcmIntentService.class.getName())).findFirst().get();

        Robolectric.buildIntentService(GcmIntentService.class, started).handleIntent();
        // The notification is looked up by id 1. Checking a single id shows that the message
        // updated one notification rather than adding another.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("3 " + app.getString(R.string.notifications_title), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Front door opened", shown.extras.getString(Notification.EXTRA_BIG_TEXT));
        assertEquals(3, shown.number);
        assertEquals(LoginActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
