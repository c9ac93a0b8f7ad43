/*
 * Writes each tick or untick into MultiChoiceDialog's static checked array, which collectSelection
 * reads later to build the result.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;

class MultiChoiceCheckListener implements DialogInterface.OnMultiChoiceClickListener {
    final MultiChoiceDialog dialog;

    MultiChoiceCheckListener(MultiChoiceDialog aDialog){
        dialog = aDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        MultiChoiceDialog.checked[which] = isChecked;
    }
}
