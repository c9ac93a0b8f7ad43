package com.torrinor.lytmobile.activities;

import static org.junit.Assert.assertEquals;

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
        signedIn("owner@example.com", "admin");
        waitFor(() -> notificationId() != null);
        assertEquals(GoogleCloudMessaging.getInstance(app()).register("YOUR_GCM_SENDER_ID"), notificationId());
    }

    String notificationId() {
        try {
            Field state = StandInCloud.class.getDeclaredField("s");
            state.setAccessible(true);
            return ((JSONObject) state.get(cloud)).getJSONArray("accounts").getJSONObject(0).optString("notification_id", null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
