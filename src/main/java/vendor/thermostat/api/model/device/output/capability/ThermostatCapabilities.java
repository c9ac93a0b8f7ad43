/*
 * Builds one list-type output capability whose entries are the modes in declaration order, each
 * paired with a SetNValuesCommand. Only manual and max describe values to enter; the other modes
 * get a command with null values. The capability is then tagged with the module name and the
 * set-value action.
 */
package vendor.thermostat.api.model.device.output.capability;

import com.b.nest.device.DeviceAction;
import com.valnofen.lyt.commands.SetNValuesCommand;
import com.valnofen.lyt.commands.ValueDescriptor;
import com.valnofen.lyt.device3.Attribute;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.CapabilityType;
import com.valnofen.lyt.device3.Unit;
import com.valnofen.lyt.device3.ValueType;

import lyt.common.api.model.device.capability.values.ThermostatMode;
import netatmo.client.module.info.NetatmoModule;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Builds the output capability of a Netatmo thermostat, as NestThermostat does for Nest.
 */
public class ThermostatCapabilities {

	/**
	 * @return a capability listing every mode; manual and max carry a target temperature (entry 0)
	 * and a duration in minutes (entry 1). Null if the capability can't be built.
	 */
	public static Capability createOutputCapability() {
		Capability outputCap = null;
		try {
			outputCap = new Capability("Output", CapabilityType.CAPABILITY_LIST);
			outputCap.setValueName(Attribute.MODES);
			outputCap.setValueType(ValueType.LIST);

			JSONArray modes = new JSONArray();
			for (ThermostatMode mode : ThermostatMode.values()) {
				// Stays null for program, away, hg and off.
				JSONArray values = null;
				if (mode == ThermostatMode.manual || mode == ThermostatMode.max) {
					values = new JSONArray();
					// Bounds {7, 30} with step 0.5 Celsius; the duration entry below uses {5, 720}
					// with step 5 minutes.
					values.put(new ValueDescriptor(Attribute.TARGET_TEMPERATURE.key, Unit.Celsius.symbol,
							ValueType.DOUBLE.name(), new double[] {7, 30}, 0.5, "Target Temperature").toJson());
					values.put(new ValueDescriptor(Attribute.DURATION_TIME.key, "min",
							ValueType.INTEGER.name(), new double[] {5, 720}, 5, "Duration").toJson());
				}
				// Entries follow values() order: program, away, hg, manual, max, off.
				modes.put(Capability.createLabelJson(new SetNValuesCommand(values), ThermostatMode.getLabel(mode)));
			}
			outputCap.setCapabilityListValues(modes);
			outputCap.setModuleInfo(NetatmoModule.getModuleName());
			outputCap.setActionDescription(DeviceAction.SET_VALUE.resourceId, DeviceAction.SET_VALUE.code,
					DeviceAction.SET_VALUE.localizedName(DeviceAction.SET_VALUE.resourceId));
		} catch (IllegalArgumentException | JSONException e) {
		}
		// Only a failure inside the Capability constructor returns null; a later failure returns
		// the capability with whatever settings were made before it.
		return outputCap;
	}
}
