/*
 * Handles clicks in ListChoiceDialog when it shows plain strings. It sends the chosen string and
 * the tag to each listener set through setRuleListener or setOptionListener, and it does not use
 * the static itemListener.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;

class StringChoiceClickListener implements DialogInterface.OnClickListener {
    final ListChoiceDialog dialog;

    StringChoiceClickListener(ListChoiceDialog aDialog){
        this.dialog = aDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // If the dialog was built as preselected, which 0 is the "" entry, so an empty string is
        // passed on.
        if(this.dialog.ruleListener != null) this.dialog.ruleListener.onSelected(ListChoiceDialog.stringItems.get(which), ListChoiceDialog.callbackTag);
        if(this.dialog.optionListener != null) this.dialog.optionListener.onSelected(ListChoiceDialog.stringItems.get(which), ListChoiceDialog.callbackTag);
    }
};
