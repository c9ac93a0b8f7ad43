/*
 * Receives the duration picked for a THEN slot. Cancelling marks no duration and calls
 * saveActionAt with a null capability. A set duration is kept in seconds, and then the default
 * state selector opens for the same slot.
 */
package com.valnofen.lytmobile.rules;

import com.valnofen.lytmobile.dialogs.RuleEditorCallback;

class DurationPickerListener implements RuleEditorCallback {

    final RuleEditBaseActivity activity;
    private final int slot;
    DurationPickerListener(RuleEditBaseActivity activity, int slot) { this.activity = activity; this.slot = slot; }

    @Override
    public void onCancelled() {
        // -1 marks that no duration was chosen.
        activity.pendingDuration = -1;
        activity.saveActionAt(slot, null);
    }

    @Override
    public void onDurationSet(int hour, int minute, int second) {
        // duration in seconds
        activity.pendingDuration = 0;
        // Example: 0h 1m 30s gives pendingDuration 90.
        activity.pendingDuration += second;
        activity.pendingDuration += (minute * 60);
        activity.pendingDuration += (hour * 60 * 60);
        activity.showDefaultStateSelector(activity.selectedDevice, slot);
    }
}
