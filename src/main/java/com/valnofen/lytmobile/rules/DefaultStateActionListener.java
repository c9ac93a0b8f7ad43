/*
 * Handles a pick from the output capabilities of defaultStateDevice. It either opens the editor
 * that fits the capability type or stores the capability at once. The slot given at construction
 * goes into selectedThenIndex and the picked position into selectedCapabilityIndex. The shared
 * activity therefore holds what is being edited while the dialog is open. RGB colour, Nest or
 * Netatmo capability lists, switches and set-value capabilities each open their own editor, and
 * most of these editors get the activity as their callback.
 */
package com.valnofen.lytmobile.rules;

import android.content.Intent;

import com.b.nest.module.NestModule;
import com.torrinor.lytmobile.R;
import com.valnofen.lyt.commands.ColorRgbCommand;
import com.valnofen.lyt.commands.ValueDescriptor;
import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.CapabilityType;
import com.valnofen.lytmobile.actions.ColorPicker;
import com.valnofen.lytmobile.activities.NetatmoThermostatDialogActivity;
import com.valnofen.lytmobile.dialogs.MeasureDialog;
import com.valnofen.lytmobile.dialogs.SimpleListListener;
import com.valnofen.lytmobile.dialogs.ThermostatDialog;

import org.json.JSONArray;
import org.json.JSONException;

import netatmo.client.module.info.NetatmoModule;

/**
 * Same flow as DeviceSlotActionListener, but for the default state of defaultStateDevice. Types
 * without an editor are stored with saveActionAt instead of being added.
 */
class DefaultStateActionListener implements SimpleListListener {

    /**
     * Shared editor whose selection fields this listener writes and whose dialogs it opens.
     */
    final RuleEditBaseActivity activity;
    /**
     * Slot index copied into selectedThenIndex on each selection.
     */
    private final int slot;

    DefaultStateActionListener(RuleEditBaseActivity activity, int slot) {
        this.activity = activity;
        this.slot = slot;
    }

    @Override
    public void onItemSelected(String value, int position, String friendlyValue) {
        // Both fields must be set first, because the capability lookup below reads
        // selectedCapabilityIndex.
        activity.selectedThenIndex = slot;

        activity.selectedCapabilityIndex = position;
        // Position indexes the outputs of defaultStateDevice, not of selectedDevice as in
        // DeviceSlotActionListener.
        Capability capability = activity.defaultStateDevice.getCapabilities().getOutput(activity.selectedCapabilityIndex);

        if (capability.getCapabilityType() == CapabilityType.SET_COLOR_RGB) {
            // If parsing throws or yields null, the picker starts from {0,0,0}.
            int[] initialRgb = null;
            try {
                initialRgb = ColorRgbCommand.parseColor(capability.getChosenValues());
            } catch (Exception e) {
            }
            if (initialRgb == null) {
                initialRgb = new int[3];
            }
            // The tag "after" differs from the "then" tag that DeviceSlotActionListener passes, so
            // the activity can tell the two picks apart when the colour comes back.
            ColorPicker.getInstance().pickRgb(activity.getSupportFragmentManager(), getString(R.string.led_color), initialRgb, activity, "after");
        }
        else if (capability.getCapabilityType() == CapabilityType.CAPABILITY_LIST){
            android.support.v4.app.FragmentManager manager;
            manager = activity.getSupportFragmentManager();
            // The module name decides the thermostat editor. Nest gets an in-place dialog and
            // Netatmo a separate activity. Any other module opens nothing and stores nothing.
            if (capability.getModuleInfo().equals(NestModule.getModuleName())) {
                ThermostatDialog dlg = ThermostatDialog.newInstance(getString(R.string.modes), "", capability, activity);
                dlg.show(manager, "");
            }
            else if (capability.getModuleInfo().equals(NetatmoModule.getModuleName())) {
                Intent i = new Intent(activity, NetatmoThermostatDialogActivity.class);
                // The device is sent as its JSON description in the default protocol version.
                // Request code 1 identifies the result in onActivityResult.
                i.putExtra("device", activity.defaultStateDevice.describe(ProtocolVersion.getDefault()).toString());
                activity.startActivityForResult(i, 1);

            }
        }
        else if (capability.getCapabilityType() == CapabilityType.SWITCH) {
            JSONArray possibleValues = capability.getPossibleValues();
            String [] values = new String[possibleValues.length()];
            // Each possible value is copied as a string; an entry that fails to read stays null in
            // the array.
            for (int i=0;i<possibleValues.length();i++) {
                try {
                    values[i] = possibleValues.getString(i);
                } catch (JSONException e) {

                }
            }
            activity.showSwitchDialog("Select Default State", values);
        }
        else if (capability.getCapabilityType() == CapabilityType.SET_VALUE) {
            String description = capability.getLocalizedDescription();
            String unit = capability.getValueUnit().symbol;
            String type = capability.getValueType().name();

            double[] rangeChar = capability.getRange();
            double stepChar = capability.getStep();

            // Bundles description, unit symbol, value type name, range and step so that
            // MeasureDialog can describe the value.
            ValueDescriptor vd = new ValueDescriptor(description,unit,type,rangeChar,stepChar,"");

            android.support.v4.app.FragmentManager manager = activity.getSupportFragmentManager();
            MeasureDialog dialog = MeasureDialog.newInstance("Select Default State", "set_value", vd, activity);
            dialog.show(manager, "");
        }
        else {
            activity.saveActionAt(activity.selectedThenIndex, capability);
        }
    }

    /**
     * Resolves string resources through the activity, because this listener is not a Context.
     */
    private String getString(int id) {
        return activity.getString(id);
    }
}
