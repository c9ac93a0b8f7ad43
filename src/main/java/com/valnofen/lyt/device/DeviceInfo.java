/*
 * Builds a device description from a JSON object received for an external module. Each key is read
 * in its own try block, so a missing or mistyped key leaves that field at its default and does not
 * stop the rest. The protocol version is read first, because it chooses the key under which the
 * numeric id is read later. The capability list is assembled from the input, output and protocol
 * arrays. The static write helpers put values under the same keys the constructor reads back
 * (STANDARD_ICON, TAG_MODULE_INFO, MODULE_DESCRIPTION).
 */
package com.valnofen.lyt.device;

import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.CapabilitiesList;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.utilities.KeyFactory;
import com.valnofen.lyt.utilities.IdentifierKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo extends AbstractDevice {
	/**
	 * Key of the numeric protocol code; when it is absent the version falls back to V0.
	 */
	public static String PROTOCOL_VERSION_KEY = "Protocol_Version";

	public ProtocolVersion protocol;

	JSONArray statusList = null;
	/**
	 * Stays -1 unless TAG_PROT_TYPE is present; getDefaultId returns it as is.
	 */
	private int protType = -1;
	String moduleInfo;

	DeviceType deviceType;
	String moduleDescription = "";

	private boolean reachable;

	/**
	 * Kept so that describe can hand back the received object unchanged.
	 */
	private JSONObject json;

	/**
	 * Device Info deriva direttamente dalla struttura JSON ricevuta.
	 */
	public DeviceInfo(JSONObject info) {
		super(com.valnofen.lyt.utilities.DeviceType.EXTERNAL_MODULE_DEV);
		json = info;

		try {
			// This must run before KeyFactory.createKey below, since the id key depends on the
			// resolved version.
			protocol = ProtocolVersion.fromCode(info
					.getInt(PROTOCOL_VERSION_KEY));
		} catch (JSONException e) {
			protocol = ProtocolVersion.V0;
		}

		// idk.key names the JSON field read by setId further down.
		IdentifierKey idk = KeyFactory.createKey(protocol);

		try {
			this.setType(com.valnofen.lyt.utilities.DeviceType
					.findByCode(info.getInt("TAG_DEV_TYPE")));
		} catch (JSONException e) {

			// Same fallback as the type passed to the super constructor; the repeated lookup
			// inside the null check keeps this value when the tag is missing.
			this.setType(com.valnofen.lyt.utilities.DeviceType.EXTERNAL_MODULE_DEV);
		}
		// Stays null unless STANDARD_ICON is present, which makes DeviceType.fromKey yield
		// NODEVICE.
		String standardIcon = null;

		if (info != null) {
			try {
				this.setType(com.valnofen.lyt.utilities.DeviceType
						.findByCode(info.getInt("TAG_DEV_TYPE")));
			} catch (JSONException e) {

			}
			try {
				setDescription(info.getString("TAG_DESCRIPTION"));
			} catch (JSONException e1) {

			}
			try {
				setReachable(info.getBoolean("TAG_REACHABLE"));
			} catch (JSONException e) {

			}
			try {
				setProtType(info.getInt("TAG_PROT_TYPE"));
			} catch (JSONException e) {

			}
			try {
				statusList = info.getJSONArray("TAG_STATUS");
			} catch (JSONException e) {

				// A null status list tells callers of getStatusList that the device sent no
				// TAG_STATUS array.
				statusList = null;
			}
			try {
				standardIcon = info.getString("STANDARD_ICON");
			} catch (JSONException e) {

			}
			try {
				// All three arrays are fetched before any loop runs, so if TAG_INPUT, TAG_OUTPUT
				// or TAG_PROTOCOL is missing the list stays empty. A failure inside a later loop
				// keeps the entries already added; for example, a bad third output leaves all
				// inputs and two outputs.
				this.capabilities = new CapabilitiesList();
				JSONObject capsObj = info
						.getJSONObject("TAG_CAPABILITY_LIST");
				JSONArray inputList = capsObj
						.getJSONArray("TAG_INPUT");
				JSONArray outputList = capsObj
						.getJSONArray("TAG_OUTPUT");
				JSONArray protocolList = capsObj
						.getJSONArray("TAG_PROTOCOL");
				for (int k = 0; k < inputList.length(); ++k) {
					JSONObject capObj = inputList.getJSONObject(k);
					Capability newCap = null;
					// Only input entries get a second chance: if the constructor throws,
					// Capability.parse is tried on the same object.
					try {
						newCap = new Capability(capObj);
					} catch (JSONException ex) {

					}
					if (newCap == null) {
						newCap = Capability.parse(capObj);
					}
					this.capabilities.addCapability(newCap);
				}
				for (int k = 0; k < outputList.length(); ++k) {
					JSONObject capObj = outputList.getJSONObject(k);
					Capability newCap = new Capability(capObj);
					this.capabilities.addCapability(newCap);
				}
				for (int k = 0; k < protocolList.length(); ++k) {
					JSONObject capObj = protocolList.getJSONObject(k);
					Capability newCap = new Capability(capObj);
					this.capabilities.addCapability(newCap);
				}
			} catch (JSONException e) {

			}
			try {
				setId(info.getInt(idk.key));
			} catch (JSONException e) {

			}
			try {
				moduleInfo = info.getString("TAG_MODULE_INFO");
			} catch (JSONException e) {

			}
			try {
				moduleDescription = info.getString("MODULE_DESCRIPTION");
			} catch (JSONException e) {

			}
		}
		// Runs even when info is null, giving NODEVICE in that case.
		deviceType = DeviceType.fromKey(standardIcon);

	}

	/**
	 * Each writer does nothing when either argument is null, and it swallows JSONException.
	 */
	public static void writeDeviceType(JSONObject info, DeviceType md) {
		if (info == null) {
			return;
		}
		if (md == null) {
			return;
		}
		try {
			info.put("STANDARD_ICON", md.getKey());
		} catch (JSONException e) {

		}
	}

	public static void writeModuleInfo(JSONObject info, String mdInfo) {
		if (info == null) {
			return;
		}
		if (mdInfo == null) {
			return;
		}
		try {
			info.put("TAG_MODULE_INFO", mdInfo);
		} catch (JSONException e) {

		}
	}

	public static void writeModuleDescription(JSONObject info, String md) {
		if (info == null) {
			return;
		}
		if (md == null) {
			return;
		}
		try {
			info.put("MODULE_DESCRIPTION", md);
		} catch (JSONException e) {

		}
	}

	public JSONArray getStatusList() {
		return statusList;
	}

	@Override
	public JSONObject describe(ProtocolVersion protVer) {
		// Ignores protVer and returns the JSON the object was built from.
		return json;
	}

	public void setProtType(int protType) {
		this.protType = protType;
	}

	public void setReachable(boolean reachable) {
		this.reachable = reachable;
	}

	public DeviceType getDeviceType() {
		return deviceType;
	}

	@Override
	public int getDefaultId() {
		// The default id is the protocol type, so it is -1 when TAG_PROT_TYPE was missing.
		return protType;
	}

	public String getModuleInfo() {
		return this.moduleInfo == null ? null : new String(this.moduleInfo);
	}

	public boolean isReachable() {
		return reachable;
	}

	/**
	 * True when the device has at least one Output capability, i.e. something the user can set.
	 */
	public boolean isHasActions() {
		Capability[] outputs = capabilities.getOutputs();
		return outputs != null && outputs.length != 0;
	}

	public String getModuleDescription() {
		return new String(moduleDescription);
	}

}
