/*
 * Sends non-null messages to the Android debug log with a prefix, but only while the static flag
 * is enabled.
 */
package com.valnofen.lyt.log;

import android.util.Log;

public class DebugLog {

    private static boolean enabled = false;

    public static void log(String string) {
        if (string != null && enabled) {
            Log.d("cc1110", "cc1110 "+string);
        }
    }
}
