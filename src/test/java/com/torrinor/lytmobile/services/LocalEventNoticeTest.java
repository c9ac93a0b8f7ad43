/*
 * Starts LytNotificationMobileService through Robolectric with the notification host and port
 * properties aimed at a hub, then waits for it to post a notification. The first test has the hub
 * running before the service starts; the second starts it 1.5 s later on a port nothing was
 * listening on, so the poller must keep retrying. In both the hub's local password is first set to
 * "local", which the poller uses to sign in.
 */
package com.torrinor.lytmobile.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.valnofen.lyt.apn.LocalLytProtocol;

import java.net.ServerSocket;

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
            // The hub is already up, so nothing has to happen meanwhile.
            Notification notice = notice(hub.port(), () -> { });
            assertEquals("Hall motion alarm", notice.extras.getString(Notification.EXTRA_TEXT));
            // One new event gives a count of one on the notice.
            assertEquals(1, notice.number);
        } finally {
            hub.stop();
        }
    }

    @Test
    public void hubThatWasDownWhenThePollerStartedIsReachedLater() throws Exception {
        int port;
        // Opening and closing a socket yields a port with nothing listening when the poller
        // starts.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // A one-element array lets the lambda assign the hub that the finally block stops.
        StandInHub[] hub = new StandInHub[1];
        try {
            Notification notice = notice(port, () -> {
                try {
                    Thread.sleep(1500); // the connection and the first poll fail
                    hub[0] = StandInHub.start(port);
                    LocalLytProtocol.create("127.0.0.1", port, "admin", error -> { }).changeLocalPassword("admin", "local");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            assertEquals("Hall motion alarm", notice.extras.getString(Notification.EXTRA_TEXT));
        } finally {
            hub[0].stop();
        }
    }

    /** Starts the poller on the hub's port, runs what happens meanwhile, and waits up to 30 s for its notice. */
    static Notification notice(int port, Runnable meanwhile) throws Exception {
        System.setProperty("lyt.notification.host", "127.0.0.1");
        System.setProperty("lyt.notification.port", "" + port);
        // create() starts the poller before meanwhile runs on the test thread.
        LytNotificationMobileService service = Robolectric.buildService(LytNotificationMobileService.class).create().get();
        meanwhile.run();
        ShadowNotificationManager notices = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // 1200 waits of 25 ms are the 30 s limit.
        for (int i = 0; i < 1200 && notices.size() == 0; i++)
            Thread.sleep(25);
        // The service is stopped whether or not a notice came.
        service.onDestroy();
        return notices.getNotification(1);
    }
}
