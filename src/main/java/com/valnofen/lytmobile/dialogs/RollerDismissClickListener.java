/*
 * Dismisses the dialog handed in at construction, whichever view the listener is attached to, so
 * each dialog needs its own instance.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;
import android.view.View;

/**
 * Closes the roller-shutter dialog when its Back button is tapped.
 */
class RollerDismissClickListener implements View.OnClickListener {

    final RollerShutterShowListener owner;
    private final DialogInterface dialog;

    // Constructors

    RollerDismissClickListener(RollerShutterShowListener rollerShutterShowListener,
                           DialogInterface dialogInterface) {
        owner = rollerShutterShowListener;
        dialog = dialogInterface;
    }

    // Interface implementation

    @Override
    public void onClick(View v) {
        // Calls the stored DialogInterface, not one derived from the clicked view v.
        dialog.dismiss();
    }

}
