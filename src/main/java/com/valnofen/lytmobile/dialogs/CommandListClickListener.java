/*
 * Reports a tapped row of CommandListDialogFragment to that class's static listener, passing the
 * stored device, the Capability at the tapped index and the stored tag; with no listener set, the
 * tap reports nothing.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;

import com.valnofen.lyt.device3.Capability;

class CommandListClickListener implements DialogInterface.OnClickListener {

    final CommandListDialogFragment owner;

    // Constructors

    CommandListClickListener(CommandListDialogFragment dialogFragment) {
        owner = dialogFragment;
    }

    // Interface implementation

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (CommandListDialogFragment.listener != null) {
            // which is the row index; rows were built from items in order, so index 0 is the
            // default entry whenever one was inserted.
            Capability command = CommandListDialogFragment.items.get(which);
            CommandListDialogFragment.listener.onItemSelected(CommandListDialogFragment.device, command,
                                                              CommandListDialogFragment.tag);
        }
    }

}
