/*
 * When the home menu load dialog is canceled, runs the back-press handling of the activity that
 * started the load task.
 */
package com.torrinor.lytmobile.activities;

import android.content.DialogInterface;

class HomeMenuLoadCancelListener implements DialogInterface.OnCancelListener {

    final HomeMenuLoadTask owner;

    HomeMenuLoadCancelListener(HomeMenuLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.owner.onBackPressed();
    }

}
