/*
 * Handles a pick from the output capabilities of selectedDevice for a THEN slot. It opens the
 * editor that matches the capability type or adds the capability to the rule at once. The slot and
 * position are first written into selectedThenIndex and selectedCapabilityIndex, so the activity
 * holds what is being edited while a dialog is open. REGISTER capabilities also need
 * DeviceUtils.ready and must pass canRegisterCamera, which scans the rule's THEN targets and shows
 * a toast when it refuses.
 */
package com.valnofen.lytmobile.rules;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.b.nest.module.NestModule;
import com.torrinor.lytmobile.R;
import com.valnofen.lyt.commands.ColorRgbCommand;
import com.valnofen.lyt.commands.ValueDescriptor;
import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.CapabilityType;
import com.valnofen.lyt.LytApplication;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.utilities.TargetSlot;
import com.valnofen.lytmobile.actions.ColorPicker;
import com.valnofen.lytmobile.actions.DeviceUtils;
import com.valnofen.lytmobile.activities.NetatmoThermostatDialogActivity;
import com.valnofen.lytmobile.dialogs.MeasureDialog;
import com.valnofen.lytmobile.dialogs.SimpleListListener;
import com.valnofen.lytmobile.dialogs.ThermostatDialog;
import com.valnofen.lytmobile.dialogs.TimePickerDialog;

import org.json.JSONArray;
import org.json.JSONException;

import netatmo.client.module.info.NetatmoModule;

class DeviceSlotActionListener implements SimpleListListener {

    /**
     * Shared editor state and host of every dialog opened here.
     */
    final RuleEditBaseActivity activity;
    /**
     * THEN slot index copied into selectedThenIndex.
     */
    private final int slot;
    /**
     * Only canRegisterCamera uses this device; the capability itself is read from
     * activity.selectedDevice.
     */
    private final AbstractDevice device;

    DeviceSlotActionListener(
            RuleEditBaseActivity activity,
            int slot, AbstractDevice device) {
        this.activity = activity;
        this.slot = slot;
        this.device = device;
    }

    /**
     * Refuses when this device is already a THEN target, matched by type code in columnSpan and id
     * in columnIndex. It also refuses when four or more other IP-camera targets exist. Example:
     * with cameras A, B, C and D as targets and device E, the count reaches 4 at D and E is
     * refused. The loop keeps going, and only a later match on E itself would stop it.
     */
    private boolean canRegisterCamera(AbstractDevice device) {
        String msg = "";
        int nrCameras = 0;
        boolean canRegisterCamera = true;

        // A rule with no THEN targets (null) allows registration.
        TargetSlot[] currentState = activity.rule.getThenDevices();
        if (currentState != null) {
            for (TargetSlot slot : currentState) {
                if (slot.getColumnSpan() == device.getType().code && slot.getColumnIndex() == device.getId()) {
                    msg = activity.getString(R.string.error_camera_reg_already_selected);
                    canRegisterCamera = false;
                    break;
                } else {
                    if (DeviceType.isIpCamera(slot.getColumnSpan()) ==true) {
                        nrCameras++;
                        // Registration succeeds only with at most three other cameras present,
                        // four in all.
                        if (nrCameras >= 4) {
                            msg = activity.getString(R.string.error_camera_reg_maximum_reached);
                            canRegisterCamera = false;
                        }
                    }
                }
            }
        }

        if (canRegisterCamera == false) {
            Context app = LytApplication.getAppContext();
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        }

        return canRegisterCamera;
    }

    @Override
    public void onItemSelected(String value, int position, String friendlyValue) {
        // The title comes from stateAction while the capability comes from selectedDevice, so both
        // must be set before this callback runs.
        String dialogTitle = activity.stateAction.getDescription() + ": " + value;
        // Both fields must be set first, because the capability lookup below reads
        // selectedCapabilityIndex.
        activity.selectedThenIndex = slot;
        activity.selectedCapabilityIndex = position;

        Capability capability = activity.selectedDevice.getCapabilities().getOutput(activity.selectedCapabilityIndex);

            if (capability.getCapabilityType() == CapabilityType.SET_COLOR_RGB) {
                // If parsing throws or returns null, the picker starts from {0,0,0}.
                int[] initialRgb = null;
                try {
                    initialRgb = ColorRgbCommand.parseColor(capability.getChosenValues());
                } catch (Exception ignore) {
                }
                if (initialRgb == null) {
                    initialRgb = new int[3];
                }
                // The tag "then" marks a THEN-action colour; DefaultStateActionListener passes
                // "after".
                ColorPicker.getInstance().pickRgb(activity.getSupportFragmentManager(), activity.getString(R.string.led_color), initialRgb, activity, "then");
            }
            else if (capability.getCapabilityType() == CapabilityType.CAPABILITY_LIST) {
                android.support.v4.app.FragmentManager manager;
                manager = activity.getSupportFragmentManager();
                // Only Nest and Netatmo modules get an editor; any other module opens nothing and
                // adds nothing.
                if (capability.getModuleInfo().equals(NestModule.getModuleName())) {
                    ThermostatDialog dlg = ThermostatDialog.newInstance(activity.getString(R.string.modes), "", capability, activity);
                    dlg.show(manager, "");
                }
                else if (capability.getModuleInfo().equals(NetatmoModule.getModuleName())) {
                    Intent i = new Intent(activity, NetatmoThermostatDialogActivity.class);
                    // Netatmo editing runs in a separate activity that receives the device's JSON
                    // description. Its result comes back with request code 1, the same code
                    // DefaultStateActionListener uses.
                    i.putExtra("device", activity.selectedDevice.describe(ProtocolVersion.getDefault()).toString());
                    activity.startActivityForResult(i, 1);
                }
            }

            else if (capability.getCapabilityType() == CapabilityType.SWITCH) {
                JSONArray possibleValues = capability.getPossibleValues();
                String[] stringItems = new String[possibleValues.length()];
                // An entry that fails to read as a string stays null in the item array.
                for (int i = 0; i < possibleValues.length(); i++) {
                    try {
                        stringItems[i] = possibleValues.getString(i);
                    } catch (JSONException e) {

                    }
                }
                activity.showSwitchDialog(dialogTitle, stringItems);
            }
            else if (capability.getCapabilityType() == CapabilityType.SET_VALUE) {
                String description = capability.getLocalizedDescription();
                String unit = capability.getValueUnit().symbol;
                String type = capability.getValueType().name();

                double[] rangeChar = capability.getRange();
                double stepChar = capability.getStep();

                // Same value description as for default states: description, unit symbol, value
                // type name, range and step.
                ValueDescriptor vd = new ValueDescriptor(description,unit,type,rangeChar,stepChar,"");

                android.support.v4.app.FragmentManager manager = activity.getSupportFragmentManager();
                MeasureDialog dialog = MeasureDialog.newInstance(dialogTitle, "set_value", vd, activity);
                dialog.show(manager, "");
            }
            else if (capability.getCapabilityType() == CapabilityType.REGISTER) {
                // When DeviceUtils.ready is false, only the sdcard_not_present_error toast appears
                // and nothing is added.
                if (DeviceUtils.ready == true) {
                    if (canRegisterCamera(device)) {
                        // This dialog uses the framework FragmentManager, not the one from getSupportFragmentManager()
                        // used by the other editors here.
                        FragmentManager manager = activity.getFragmentManager();
                        // friendlyValue is passed to the time picker, with the activity as its
                        // callback.
                        TimePickerDialog dialog = TimePickerDialog.newInstance(dialogTitle, friendlyValue,activity);
                        dialog.show(manager, "");
                    }
                } else {
                    Toast.makeText(LytApplication.getAppContext(), activity.getString(R.string.sdcard_not_present_error), Toast.LENGTH_SHORT).show();
                }
            }
            else {
                // Any other type is added at the selected THEN slot at once. This path calls
                // addActionToRule, whereas DefaultStateActionListener calls saveActionAt.
                activity.addActionToRule(activity.selectedThenIndex, capability);
            }
    }
}
