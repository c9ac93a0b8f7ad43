package com.b.nest.device;

import com.b.nest.module.NestModule;
import com.valnofen.lyt.commands.SetNValuesCommand;
import com.valnofen.lyt.commands.ValueDescriptor;
import com.valnofen.lyt.device3.Attribute;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.CapabilityType;
import com.valnofen.lyt.device3.Unit;
import com.valnofen.lyt.device3.ValueType;

import org.json.JSONArray;
import org.json.JSONException;

public class NestThermostat extends ParcelableNestDevice {

    protected NestThermostat() {
        super(null);

    }

    /**
     * Method to build an output Capability
     *
     * @return returns a capability that describes the output of a nest device
     */
    public static Capability buildOutputCapability() {
        // Stays null if the Capability constructor throws; if a later step throws, the capability
        // comes back only partly set.
        Capability outputCap = null;
        try {
            outputCap = new Capability("Output", CapabilityType.CAPABILITY_LIST);

            outputCap.setValueName(Attribute.MODES);
            outputCap.setValueType(ValueType.LIST);
            outputCap.setCapabilityListValues(buildTargetTemperatures());

            outputCap.setModuleInfo(NestModule.getModuleName());
            // The action label is localized from SET_VALUE's resource id, falling back to its
            // English label.
            outputCap.setActionDescription(DeviceAction.SET_VALUE.resourceId, DeviceAction.SET_VALUE.code, DeviceAction.SET_VALUE.localizedName(DeviceAction.SET_VALUE.resourceId));
        } catch (IllegalArgumentException | JSONException e) {
        }

        return outputCap;
    }

    /**
     * Method to build an values JSON Array
     * which is part of a Capability
     *
     * @return returns an array with the settable values for each supported thermostat mode and for OFF
     */
    private static JSONArray buildTargetTemperatures() {
        // If anything below throws, this array keeps only the entries added before the failure and
        // may be empty.
        JSONArray jsonArray = new JSONArray();


        try {

            // Create a generic set values for the heat attribute
            double[] valuesHeat = {9, 32};

            // Heat and cool are given the same values, 9 and 32, in Celsius.
            ValueDescriptor targetTemp = new ValueDescriptor(Attribute.TARGET_TEMPERATURE.key,
                    Unit.Celsius.symbol, ValueType.DOUBLE.name(), valuesHeat, 1, "Target Temperature");
            JSONArray valueJsonArr_1 = new JSONArray();
            valueJsonArr_1.put(targetTemp.toJson());
            SetNValuesCommand heatValues = new SetNValuesCommand(valueJsonArr_1);


            // Create a generic set values for the cool attribute
            double[] valuesCool = {9, 32};

            ValueDescriptor targetTemp_2 = new ValueDescriptor(Attribute.TARGET_TEMPERATURE.key,
                    Unit.Celsius.symbol, ValueType.DOUBLE.name(), valuesCool, 1, "Target Temperature");
            JSONArray valueJsonArr_2 = new JSONArray();
            valueJsonArr_2.put(targetTemp_2.toJson());
            SetNValuesCommand coolValues = new SetNValuesCommand(valueJsonArr_2);


            // Create a range set values for the heat_and_cool attribute
            double[] valuesTargetLowTemp = {9,31};
            // The low values 9 and 31 and the high values 11 and 32 are each offset by 2 from the
            // single-mode pair.
            ValueDescriptor  targetLowTemp = new ValueDescriptor(Attribute.TARGET_LOW_TEMPERATURE.key,
                    Unit.Celsius.symbol, ValueType.DOUBLE.name(), valuesTargetLowTemp, 1, "Target Low Temperature");

            JSONArray valueJsonArr_3 = new JSONArray();
            valueJsonArr_3.put(targetLowTemp.toJson());

            double[] valuesTargetHighTemp = {11,32};
            ValueDescriptor  targetHighTemp = new ValueDescriptor(Attribute.TARGET_HIGH_TEMPERATURE.key,
                    Unit.Celsius.symbol, ValueType.DOUBLE.name(), valuesTargetHighTemp, 1, "Target High Temperature");

            valueJsonArr_3.put(targetHighTemp.toJson());

            // This one command carries both the low and the high descriptor.
            SetNValuesCommand heatAndCoolValues = new SetNValuesCommand(valueJsonArr_3);

            // Each mode entry is added only when the device reports support for it, and
            // HEAT_AND_COOL needs both.
            if (supportsHeating()) {
                jsonArray.put(Capability.createLabelJson(heatValues, ThermostatMode.HEAT.getCode()));
            }
            if (supportsCooling()) {
                jsonArray.put(Capability.createLabelJson(coolValues, ThermostatMode.COOL.getCode()));
            }
            if (supportsHeating() && supportsCooling()) {
                jsonArray.put(Capability.createLabelJson(heatAndCoolValues, ThermostatMode.HEAT_AND_COOL.getCode()));
            }
            // OFF is always appended last, with a command built from null, provided nothing above
            // threw.
            jsonArray.put(Capability.createLabelJson(new SetNValuesCommand(null), ThermostatMode.OFF.getCode()));
        } catch (IllegalArgumentException | JSONException e) {

        }

        return jsonArray;
    }

    /**
     * The capability is built for any Nest thermostat, so every mode is offered.
     */
    private static boolean supportsHeating() {
        return true;
    }

    private static boolean supportsCooling() {
        return true;
    }

}
