/*
 * Starts LytNotificationMobileService with its notification host and port pointed at a StandInHub,
 * waits until the service posts a notification, then checks that notice's text and count. The
 * local password is changed first, through a separate admin connection, because the poller signs
 * in with that password.
 */
package com.torrinor.lytmobile.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.valnofen.lyt.apn.LocalLytProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.StandInHub;

/** The local event poller, started as the installations list starts it, against the stand-in hub. */
@RunWith(RobolectricTestRunner.class)
public class LocalEventNoticeTest {

    @Test
    public void pollFindingANewEventPostsANotice() throws Exception {
        StandInHub hub = StandInHub.start(0);
        try {
            // The poller signs in with the hub's local password "local".
            LocalLytProtocol.create("127.0.0.1", hub.port(), "admin", error -> { }).changeLocalPassword("admin", "local");
            // The properties are set before the service is built, so they are in place when it
            // connects.
            System.setProperty("lyt.notification.host", "127.0.0.1");
            System.setProperty("lyt.notification.port", "" + hub.port());
            LytNotificationMobileService service = Robolectric.buildService(LytNotificationMobileService.class).create().get();
            ShadowNotificationManager notices = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
            // Waits up to 600 × 25 ms, 15 seconds, and stops as soon as any notification has been
            // posted.
            for (int i = 0; i < 600 && notices.size() == 0; i++)
                Thread.sleep(25);
            // The service is destroyed before the asserts and before the finally block stops the
            // hub.
            service.onDestroy();
            // The notice is looked up by id 1, and number 1 counts the single new event.
            Notification notice = notices.getNotification(1);
            assertEquals("Hall motion alarm", notice.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(1, notice.number);
        } finally {
            hub.stop();
        }
    }
}
