/*
 * Turns a camera scan status reply into a state plus the list of cameras found. parse yields null
 * when the state is missing or unknown, and otherwise always yields a non-null list, empty unless
 * the scan reports SEARCH_DONE.
 */
package com.valnofen.lyt.learning.state;

import com.valnofen.lyt.device3.FoscamDevice;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoscamStatus {

	public ScanState state;
	public ArrayList<FoscamDevice> list;

	private FoscamStatus(ScanState state, ArrayList<FoscamDevice> list) {
		this.state = state;
		this.list = list;
	}

	static public FoscamStatus parse(JSONObject jSON) {
		// { "FOSCAM_STATE_MACHINE" : <state>, "FOSCAM_LIST" : [ <dev>
		// ]}

		ScanState state = null;
		ArrayList<FoscamDevice> list = new ArrayList<FoscamDevice>();

		try {
			// A missing key leaves state null, and so does a label no ScanState matches; either
			// way parse returns null.
			state = ScanState.fromLabel(jSON.getString("FOSCAM_STATE_MACHINE"));
		} catch (JSONException e) {
		}
		if (state != null) {
			switch (state) {
			case SEARCH_DONE:
				try {
					JSONArray jsonArray = jSON.getJSONArray("FOSCAM_LIST");
					// A missing or malformed FOSCAM_LIST is swallowed and the empty list from
					// above is kept, so a SEARCH_DONE status can still carry no devices.
					list = (ArrayList<FoscamDevice>) FoscamListParser.parse(jsonArray);
				} catch (JSONException e) {
				}
			case IDLE:
			default:
				break;
			}
			return new FoscamStatus(state, list);
		}
		return null;
	}
}
