/*
 * Turns a list click into a device type. The click index is looked up in EnumChoiceDialog.items,
 * which holds the entries in the same order as the labels shown.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;

class EnumChoiceClickListener implements DialogInterface.OnClickListener {
    final EnumChoiceDialog dialog;

    EnumChoiceClickListener(EnumChoiceDialog aDialog) {
        dialog = aDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(EnumChoiceDialog.listener != null) EnumChoiceDialog.listener.onEnumSelected(EnumChoiceDialog.items.get(which), EnumChoiceDialog.callbackTag);
    }

};
