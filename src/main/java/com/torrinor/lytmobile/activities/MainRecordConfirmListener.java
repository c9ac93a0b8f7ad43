/*
 * Dialog button handler that starts a MainRecordSyncTask for the owning activity, which removes
 * the records and then reloads them when connected.
 */
package com.torrinor.lytmobile.activities;

import android.content.DialogInterface;

class MainRecordConfirmListener implements DialogInterface.OnClickListener {

    final MainRecordActivity owner;

    MainRecordConfirmListener(MainRecordActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        new MainRecordSyncTask(owner).execute();
    }

}
