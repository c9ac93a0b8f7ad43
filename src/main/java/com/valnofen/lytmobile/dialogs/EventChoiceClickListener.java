/*
 * Reports a tapped row of EventChoiceDialogFragment to its static listener, with the row index,
 * the EventType at that index and the stored tag.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;

class EventChoiceClickListener implements DialogInterface.OnClickListener {

    final EventChoiceDialogFragment owner;

    // Constructors

    EventChoiceClickListener(EventChoiceDialogFragment eventChoiceDialogFragment) {
        owner = eventChoiceDialogFragment;
    }

    // Interface implementation

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Rows were built from events in the same order, so which indexes events directly.
        EventChoiceDialogFragment.listener.onEventSelected(which, EventChoiceDialogFragment.events.get(which),
                                                           EventChoiceDialogFragment.tag);
    }

}
