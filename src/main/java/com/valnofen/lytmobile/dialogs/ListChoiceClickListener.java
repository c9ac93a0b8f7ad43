/*
 * Turns a list click into a device. The click index is looked up in ListChoiceDialog.items, where
 * index 0 is the placeholder entry when the dialog was built as preselected.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;

class ListChoiceClickListener implements DialogInterface.OnClickListener {
    final ListChoiceDialog dialog;

    ListChoiceClickListener(ListChoiceDialog aDialog) {
        dialog = aDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(ListChoiceDialog.itemListener != null) ListChoiceDialog.itemListener.onItemSelected(ListChoiceDialog.items.get(which), ListChoiceDialog.callbackTag);
    }

};
