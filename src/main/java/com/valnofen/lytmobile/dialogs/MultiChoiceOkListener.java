package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;

/**
 * Handles the OK button of MultiChoiceDialog by marking the dialog as confirmed, collecting the
 * ticked entries, and passing them to the static listener.
 */
class MultiChoiceOkListener implements DialogInterface.OnClickListener {
    final MultiChoiceDialog dialog;

    MultiChoiceOkListener(MultiChoiceDialog aDialog) {
        dialog = aDialog;
    }

    @Override
    public void onClick(DialogInterface dialog2, int which) {

        // This must be set before the dialog dismisses itself after the click. Otherwise onDismiss
        // would also report onCancelled.
        dialog.confirmed = true;
        dialog.collectSelection();

        if (MultiChoiceDialog.listener != null){
            MultiChoiceDialog.listener.onConfirmed(dialog.selectedItems, dialog.selectedIndices, MultiChoiceDialog.callbackTag);
        }

    }
}
