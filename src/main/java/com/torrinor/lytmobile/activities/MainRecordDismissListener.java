/*
 * Dialog button handler whose click does nothing, leaving the records untouched beyond the
 * dialog's own handling.
 */
package com.torrinor.lytmobile.activities;

import android.content.DialogInterface;

class MainRecordDismissListener implements DialogInterface.OnClickListener {

    final MainRecordActivity owner;

    MainRecordDismissListener(MainRecordActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }

}
