/*
 * After a device is picked, stores it as stateAction on the activity and opens the IF state
 * selector for the slot given at construction.
 */
package com.valnofen.lytmobile.rules;

import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lytmobile.dialogs.ItemSelectionListener;

class DeviceChosenListener implements ItemSelectionListener {

    final RuleEditBaseActivity activity;
    private final int slot;
    DeviceChosenListener(RuleEditBaseActivity activity, int slot) { this.activity = activity; this.slot = slot; }

    @Override
    public void onItemSelected(AbstractDevice device, String adapterId) {
        // stateAction is read later by SlotActionListener for the dialog title and for the
        // condition's ids.
        activity.stateAction = device;
        activity.showIfStateSelector(device, slot);
    }
}
