/*
 * Stores the picked device as stateAction on the activity, then opens the state selector for the
 * slot given at construction.
 */
package com.valnofen.lytmobile.rules;

import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lytmobile.dialogs.ItemSelectionListener;

class DeviceLoadedListener implements ItemSelectionListener {

    final RuleEditBaseActivity activity;
    private final int slot;

    DeviceLoadedListener(RuleEditBaseActivity activity, int slot) { this.activity = activity; this.slot = slot; }

    @Override
    public void onItemSelected(AbstractDevice device, String adapterId) {
        // Set first, because DeviceSlotActionListener builds its dialog titles from stateAction.
        activity.stateAction = device;
        activity.showStateSelector(device, slot);
    }
}
