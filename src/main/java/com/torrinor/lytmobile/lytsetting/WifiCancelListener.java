/*
 * Cancels the activity's wifiConfigTask, interrupting its thread if it is running, when the user
 * cancels a wifi list task's progress dialog.
 */
package com.torrinor.lytmobile.lytsetting;

import android.content.DialogInterface;

class WifiCancelListener implements DialogInterface.OnCancelListener {
    final WifiListTask task;


    WifiCancelListener(final WifiListTask task1) {
        task = task1;
    }


    @Override
    public void onCancel(final DialogInterface dialog) {
        task.activity.wifiConfigTask.cancel(true);
    }
}
