/*
 * Passes the clicked row index and the action at that index to the static listener; the rows must
 * follow the order of the static actions list, or the wrong action is reported.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;

class ActionChoiceClickListener implements DialogInterface.OnClickListener {
    final ActionChoiceDialog dialog;

    ActionChoiceClickListener(ActionChoiceDialog aDialog) {
        dialog = aDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // listener is used without a null check, so newInstance must be given one.
        ActionChoiceDialog.listener.onActionSelected(i, ActionChoiceDialog.actions.get(i));
    }

};
