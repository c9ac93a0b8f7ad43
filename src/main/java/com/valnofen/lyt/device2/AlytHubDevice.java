/*
 * Describes the hub itself as a device in JSON, with fixed values: the hub's device type code, id
 * 1, protocol and reachable flags both 1, empty data, and a capability list holding one SIMPLE
 * "Output" capability for sending notifications.
 */
package com.valnofen.lyt.device2;

import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.CapabilitiesList;
import com.valnofen.lyt.device3.CapabilityType;
import com.valnofen.lyt.utilities.DeviceType;

import org.json.JSONException;
import org.json.JSONObject;

public class AlytHubDevice extends AbstractDevice {

	@Override
	public JSONObject describe(ProtocolVersion protocolVersion) {
		JSONObject result = new JSONObject();

		try {
			result.put("TAG_DEV_TYPE", DeviceType.ALYT_HUB.code);
			result.put("TAG_DATA", new JSONObject());

			result.put("TAG_DESCRIPTION", "Alyt Hub");
			result.put("TAG_ID", 1);
			result.put("TAG_PROT_TYPE", 1);
			result.put("TAG_REACHABLE", 1);

			CapabilityType capType = CapabilityType.SIMPLE;
			Capability capability1 = new Capability("Output", capType);
			capability1.setActionDescription(AlytHubCapability.SEND_NOTIFICATION.messageResId, AlytHubCapability.SEND_NOTIFICATION.code, AlytHubCapability.SEND_NOTIFICATION.label);

			// Each call builds a new list into the inherited field, so getCapabilities returns
			// null until describe has run once.
			capabilities = new CapabilitiesList();
			capabilities.addCapability(capability1);

			result.put("TAG_CAPABILITY_LIST", capabilities.toJson());

		} catch (JSONException e) {

		}
		// A failing put is swallowed, so the caller may get a partly filled object.
		return result;
	}

	/**
	 * Passes a null type, so getType returns null unless setType is called later.
	 */
	protected AlytHubDevice() {
		super(null);
	}



}
