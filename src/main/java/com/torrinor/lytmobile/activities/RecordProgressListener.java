/*
 * Playback callbacks that show a wait dialog in the static RecordActivity.progressDialog when
 * playback starts and dismiss it when it stops.
 */
package com.torrinor.lytmobile.activities;

import android.app.ProgressDialog;

import com.torrinor.lytmobile.adapters.PlaybackListener;

class RecordProgressListener implements PlaybackListener {

    final RecordActivity owner;

    RecordProgressListener(RecordActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        RecordActivity.progressDialog = ProgressDialog.show(owner, "WAIT", "WAIT");
    }

    @Override
    public void onStop() {
        // The null check covers onStop arriving before any dialog was ever stored.
        if (RecordActivity.progressDialog != null)
            RecordActivity.progressDialog.dismiss();
    }
}
