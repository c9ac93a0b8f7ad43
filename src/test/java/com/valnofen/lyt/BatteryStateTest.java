/*
 * Sends battery broadcasts to the Robolectric application and checks the static BatteryState
 * fields that its receivers update, running the main looper after each broadcast so that delivery
 * completes. The runner creates the application before the test body runs, so its receivers and
 * the service checked at the end already exist.
 */
package com.valnofen.lyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.torrinor.lytmobile.connection.LYTApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone's battery broadcasts reach the receivers that the application registers at its start. */
@RunWith(RobolectricTestRunner.class)
public class BatteryStateTest {

    @Test
    public void batteryBroadcastUpdatesBatteryState() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        shadowOf(Looper.getMainLooper()).idle();
        // Level 45 out of scale 50 is stored as a percentage: 45 × 100 / 50 = 90.
        assertEquals(90, BatteryState.level);
        assertTrue(BatteryState.charging && BatteryState.usbPlugged && !BatteryState.acPlugged);

        // The power-disconnected broadcast carries no extras, yet it still clears the charging and
        // USB flags.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BatteryState.charging || BatteryState.usbPlugged);
        assertNotNull(LYTApplicationContext.service); // bound at the application's start
    }
}
