/*
 * Device whose describe returns its stored JSON object unchanged, whatever protocol version is
 * requested.
 */
package com.valnofen.lyt.device3;

import com.valnofen.lyt.apn.ProtocolVersion;

import org.json.JSONObject;

public class FixedDevice extends AbstractDevice {
	private JSONObject json;

	@Override
	public JSONObject describe(ProtocolVersion version) {
		return json;
	}
	
	protected FixedDevice() {
		super(null);
	}
}
