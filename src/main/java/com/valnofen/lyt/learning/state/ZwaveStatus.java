/*
 * Parses the ZWAVE_MODULE part of a status reply into the channel mode, the state machine position
 * and, for finished operations, the device involved. parse returns null if ZWAVE_MODULE or either
 * label is missing or unknown. A status is built only when both labels map to constants.
 */
package com.valnofen.lyt.learning.state;

import com.valnofen.lyt.device3.ZwDevice;

import org.json.JSONException;
import org.json.JSONObject;

public class ZwaveStatus {

	public ZwaveChannelState channelState;
	public ZwaveState state;
	public ZwDevice device;

	private ZwaveStatus(ZwaveChannelState channelState, ZwaveState state, ZwDevice device) {
		this.channelState = channelState;
		this.state = state;
		this.device = device;
	}

	static public ZwaveStatus parse(JSONObject jSON) {
		ZwaveChannelState channelState = null;
		ZwaveState state = null;
		ZwDevice learnt;

		try {
			JSONObject moduleJSON = jSON.getJSONObject("ZWAVE_MODULE");
			channelState = ZwaveChannelState.fromLabel(moduleJSON.getString("ZW_CHANNEL_STATE"));
			state = ZwaveState.fromLabel(moduleJSON.getString("ZW_STATE_MACHINE"));
			// Example: {"ZW_CHANNEL_STATE":"learning","ZW_STATE_MACHINE":"ready"} passes this
			// check and gives ADDING, READY and a null device.
			if(channelState!=null && state!=null){
				learnt = null;
				switch(state){
				case STATUS_DONE:
					learnt = null;
					try {
						// A missing DEVICE_LEARNT, or a JSONException while building the device,
						// is caught here, so the status is still returned with a null device.
						learnt = new ZwDevice(moduleJSON.getJSONObject("DEVICE_LEARNT"));
					} catch (JSONException e) {
					}
					break;
				case NODE_STATUS_DONE_REMOVE:
					learnt = null;
					try {
						// Same handling for a finished removal: the removed device is read from
						// DEVICE_REMOVED, and on failure the status is kept with a null device.
						learnt = new ZwDevice(moduleJSON.getJSONObject("DEVICE_REMOVED"));
					} catch (JSONException e) {
					}
					break;
					default:
						break;
				}
				return new ZwaveStatus(channelState, state, learnt);
			}
		} catch (JSONException e) {
		}

		return null;
	}
}
