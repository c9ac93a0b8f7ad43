package com.torrinor.lytmobile.c;

import android.view.View;

/**
 * Custom listener to deal with the negative button of the loading dialog.
 * That negative button should dismiss the dialog and cancel the parent task.
 */

class ButtonListener implements View.OnClickListener {
    final ShowListener showListener;

    ButtonListener(ShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void onClick(View btn) {
        // Going through back-press makes the dialog cancel and run CancelListener. Once the dialog
        // is non-cancellable, this does nothing.
        showListener.task.progressDialog.onBackPressed();

    }
}
