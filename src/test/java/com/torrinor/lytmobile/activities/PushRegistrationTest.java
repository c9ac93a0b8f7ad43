/*
 * Checks that the phone's push registration id reaches the StandInCloud account on two separate
 * paths: signing in to the installations list, and then opening the home menu. The test reads the
 * cloud's private state by reflection to get the first account. Between the two paths it removes
 * the stored id, so the second assertion can only pass if the home menu path writes the id again.
 * Both checks compare against the id that GoogleCloudMessaging returns for the same sender string.
 */
package com.torrinor.lytmobile.activities;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInCloud;

/** The installations list registers the phone for push: the registration id reaches the stand-in cloud's account. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest extends StandInScreens {

    @Test
    public void registrationReachesTheCloud() throws Exception {
        MainActivity main = signedIn("owner@example.com", "admin");
        // Registration runs off the main thread, so waitFor keeps idling the main looper until the
        // account gains the field.
        waitFor(() -> notificationId(cloud) != null);
        assertEquals(GoogleCloudMessaging.getInstance(app()).register("YOUR_GCM_SENDER_ID"), notificationId(cloud));
        // The home menu registers again on its own path (GcmRegisterTask).
        account(cloud).remove("notification_id");
        ((ListView) main.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        next(main, HomeMenu.class);
        // The id was removed just before, so a non-null value here can only come from the home
        // menu's own registration.
        waitFor(() -> notificationId(cloud) != null);
        assertEquals(GoogleCloudMessaging.getInstance(app()).register("YOUR_GCM_SENDER_ID"), notificationId(cloud));
    }

    static String notificationId(StandInCloud cloud) {
        // The null fallback makes a missing field read as null, which is what the two waits above
        // test for.
        return account(cloud).optString("notification_id", null);
    }

    static JSONObject account(StandInCloud cloud) {
        try {
            // Reads the cloud's private field "s" and takes the first entry of its "accounts"
            // array; any reflection or JSON failure becomes an AssertionError, so the test fails
            // instead of hitting a checked exception.
            Field state = StandInCloud.class.getDeclaredField("s");
            state.setAccessible(true);
            return ((JSONObject) state.get(cloud)).getJSONArray("accounts").getJSONObject(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
