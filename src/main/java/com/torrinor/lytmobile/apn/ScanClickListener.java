/*
 * Starts a guest search. The search button is made unclickable, and a new UserSearchTask is kept
 * in guestHelper so ScanTextWatcher can cancel it when the text changes.
 */
package com.torrinor.lytmobile.apn;

import android.view.View;

/**
 * Search button click listener.
 */
class ScanClickListener implements View.OnClickListener {
    /**
     * Parent.
     */
    final AddGuestDialog parent;

    ScanClickListener(final AddGuestDialog source) {
        parent = source;
    }

    @Override
    public void onClick(final View v) {
        parent.searchButton.setClickable(false);

        parent.guestHelper = new UserSearchTask(parent);
        parent.guestHelper.execute();
    }

}
