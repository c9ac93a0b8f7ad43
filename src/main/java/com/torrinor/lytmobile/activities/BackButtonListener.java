/*
 * Click handler that forwards a button press to the back-press handling of the activity reached
 * through owner.task.activity.
 */
package com.torrinor.lytmobile.activities;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

    final ProgressShowListener owner;

    BackButtonListener(ProgressShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.task.activity.onBackPressed();
    }
}
