/*
 * Handles a pick from the input capabilities of selectedDevice for an IF slot. SIMPLE capabilities
 * go straight into the rule with stateAction's id, default id, type code and description. COMPLEX
 * capabilities open the rule dialog. Three-state and boolean capabilities open a state dialog that
 * lists their possible values. Any other type does nothing.
 */
package com.valnofen.lytmobile.rules;

import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.CapabilityType;
import com.valnofen.lytmobile.dialogs.SimpleListListener;

import org.json.JSONArray;
import org.json.JSONException;

class SlotActionListener implements SimpleListListener {

    final RuleEditBaseActivity activity;
    private final int slot;

    SlotActionListener(RuleEditBaseActivity activity, int slot) {
        this.activity = activity;
        this.slot = slot;
    }

    @Override
    public void onItemSelected(String value, int position, String friendlyValue) {
        // stateAction must already be set, as DeviceChosenListener does, because it titles the
        // dialogs and supplies the condition's ids.
        String dialogTitle = activity.stateAction.getDescription() + ": " + value;
        // The capability is looked up by position directly, before selectedCapabilityIndex is updated.
        Capability capability = activity.selectedDevice.getCapabilities().getInput(position);
        activity.selectedCapabilityIndex = position;

        if (capability.getCapabilityType().equals(CapabilityType.SIMPLE)) {
            // An existing condition at the slot is overwritten through addIfDevice. Otherwise the
            // new one is appended, so its index can differ from slot.
            if (activity.rule.getIfDevice(slot)!=null) {
                // in this case we are editing an already added state. We just override everything
                activity.rule.addIfDevice(slot,activity.stateAction.getId(), activity.stateAction.getDefaultId(), activity.stateAction.getType().code, capability, activity.stateAction.getDescription());
            } else {
                activity.rule.appendIfDevice(activity.stateAction.getId(), activity.stateAction.getDefaultId(), activity.stateAction.getType().code, capability, activity.stateAction.getDescription());
            }
            activity.refreshRuleList();
            activity.ruleChanged = true;
        }
        else if (capability.getCapabilityType().equals(CapabilityType.COMPLEX)) {
            // complex types are handled by the rule dialog
            activity.showRuleDialog(dialogTitle, capability);
        }
        else if (capability.getCapabilityType().equals(CapabilityType.THREE_STATE) || capability.getCapabilityType().equals(CapabilityType.BOOLEAN_STATE) ) {
            // Entries that fail to read as strings stay null in the values array.
            JSONArray possibleValues = capability.getPossibleValues();
            String [] values = new String[possibleValues.length()];
            for (int i=0;i<possibleValues.length();i++) {
                try {
                    values[i] = possibleValues.getString(i);
                } catch (JSONException e) {

                }
            }
            activity.showColorStateDialog(dialogTitle, values);
        }
    }
}
