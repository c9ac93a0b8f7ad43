/*
 * Turns a device's JSON record into a device object and back. The constructor reads the id under a
 * key that depends on Protocol_Version, then the description, type and reachability and, for
 * capacitive-key devices, the keys program; describe writes the same fields plus the capabilities.
 * Capabilities are never read from JSON: the constructor always sets an empty list. getState
 * reports the reachability flag as 1 or 0.
 */
package com.valnofen.lyt.device3;

import android.util.Log;

import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.utilities.IdentifierKey;
import com.valnofen.lyt.utilities.KeyFactory;
import com.valnofen.lyt.utilities.TraceLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LYT OnBoard device object.
 * 
 * The constructor is used to construct a new device object from a given
 * JSONObject.
 * 
 * @see Activatable
 */
public class CapacitiveKeysDevice extends com.valnofen.lyt.device3.Activatable {

	private TraceLogger logger = new TraceLogger(
			com.valnofen.lyt.device3.CapacitiveKeysDevice.class);
	private ProtocolVersion protocolVersion;
	private int deviceId;
	private WidgetArray keysProgram;

	/**
	 * Creates a new device object from a given JSONObject.
	 * 
	 * @param jsonObj
	 *            the JSON description of the device.
	 */
	public CapacitiveKeysDevice(JSONObject jsonObj) throws JSONException {
		// The base type is only a placeholder; setType below replaces it with whatever
		// TAG_DEV_TYPE says.
		super(DeviceType.CAPACITIVE_KEYS);

		// A missing Protocol_Version leaves protocolVersion null, and that null is what selects
		// the identifier key below.
		try {
			// try to retrieve the protocol version
			protocolVersion = ProtocolVersion.fromCode(jsonObj
					.getInt("Protocol_Version"));
		} catch (JSONException jex) {
			// if the protocol version is not found, this is a basic protocol
			protocolVersion = null;
		}

		try {
			// checks the protocol version to construct the corresponding
			// object
			IdentifierKey idKey = KeyFactory.createKey(protocolVersion);
			// Read once and reused for the type, the keys-program check and the capabilities, so
			// all three agree.
			int code = jsonObj.getInt("TAG_DEV_TYPE");

			// The id key comes from KeyFactory for the protocol found above, so the same record
			// read with and without Protocol_Version may look the id up under different keys.
			setId(jsonObj.getInt(idKey.key));
			// TAG_DESCRIPTION, TAG_DEV_TYPE and TAG_REACHABLE are required; a missing one throws
			// into the outer catch, unlike TAG_DATA below.
			setDescription(jsonObj.getString("TAG_DESCRIPTION"));
			setType(DeviceType.findByCode(code));
			// TAG_REACHABLE becomes the active flag that getState later reports as 1 or 0.
			setActive(jsonObj.getBoolean("TAG_REACHABLE"));

			// Only capacitive-key devices get a keys program; for any other type keysProgram stays
			// null.
			if (code == DeviceType.CAPACITIVE_KEYS.code) {
				// TAG_DATA and TAG_KEYS_PROG share one catch, so lacking either one gives the same
				// default program.
				try {
					JSONObject dataObj = jsonObj
							.getJSONObject("TAG_DATA");
					JSONArray keysProgArray = dataObj
							.getJSONArray("TAG_KEYS_PROG");

					setKeysProgram(WidgetArray.fromJson(keysProgArray));
				} catch (JSONException keysEx) {
					// if the keysProgram is not found, makes a default one with
					// no association of action
					setKeysProgram(new WidgetArray(4));
				}
			}

			// initialize the capabilities object
			initCapabilities(DeviceType.findByCode(code));

		} catch (JSONException jex) {
			Log.d("OnBoardDeviceObj",
					"error constructing the LYT_deviceObj from jsonObj: "
							+ jex.getMessage());
			// Only the message is carried over, so callers still get a JSONException but lose the
			// original stack trace.
			throw new JSONException(jex.getMessage());
		}

	}

	/**
	 * Builds an empty CapabilitiesList for this device.
	 */
	private void initCapabilities(DeviceType devType) {
		// Every device type currently gets an empty capabilities list.
		switch (devType) {
		default:
			// A fresh list on each call, so whatever TAG_CAPABILITY_LIST held in the source JSON
			// is dropped.
			capabilities = new CapabilitiesList();
			break;
		}
	}

	@Override
	public JSONObject describe(ProtocolVersion protocol) {
		int devType = getType().code;
		JSONObject newJsObj = new JSONObject();
		JSONObject data = new JSONObject();
		// The id is written under the key KeyFactory picks for the requested protocol, which need
		// not be the key the object was read with.
		IdentifierKey idKey = KeyFactory.createKey(protocol);

		try {
			// TAG_PROT_TYPE is always written as 3, whatever protocol is requested.
			newJsObj.put("TAG_PROT_TYPE", 3);
			newJsObj.put(idKey.key, getId());
			newJsObj.put("TAG_DESCRIPTION", getDescription());
			newJsObj.put("TAG_DEV_TYPE", devType);
			newJsObj.put("TAG_REACHABLE", getActive());
			// Written alongside the id so the JSON constructor, reading it back, picks the same
			// identifier key.
			newJsObj.put("Protocol_Version", protocol.getCode());

			// The keys program is written only for capacitive-key devices, as the constructor
			// reads it; TAG_DATA itself is written for every type, empty for the others.
			if (devType == DeviceType.CAPACITIVE_KEYS.code) {
				// put the keysProgram
				data.put("TAG_KEYS_PROG", keysProgram.toJson());
			}
			newJsObj.put("TAG_DATA", data);
			// Written, but the JSON constructor ignores it and starts from an empty list.
			newJsObj.put("TAG_CAPABILITY_LIST", capabilities.toJson());
		} catch (JSONException e) {
			new TraceLogger(this).logInfo("error constructing the jsonObj: "
					+ e.getMessage());
			// Any failure yields null rather than a partially filled object, so callers must check
			// for null.
			newJsObj = null;
		}

		return newJsObj;
	}

	/**
	 * Set the keysProgram for this device.
	 * 
	 * @param newkeysProgram
	 *            New keys program value
	 */
	public void setKeysProgram(WidgetArray newkeysProgram) {
		// Stored as given, not copied; null is accepted.
		keysProgram = newkeysProgram;
	}

	/**
	 * Get the value of the attribute keysProgram.
	 * 
	 * @return Returns the keysProgram.
	 */
	public WidgetArray getKeysProgram() {
		return keysProgram;
	}

	/**
	 * Tells the default id for this OnBoard device, which has always 4 (four) as
	 * value.
	 */
	@Override
	public int getDefaultId() {
		return 4;
	}

	/**
	 * Returns 1 while the keys are active, else 0.
	 */
	public int getState() {
		// Example: a record read with TAG_REACHABLE false gives 0.
		return getActive() ? 1 : 0;
	}

	/**
	 * Returns deviceId.
	 */
	public int getDeviceId() {
		return deviceId;
	}

}
