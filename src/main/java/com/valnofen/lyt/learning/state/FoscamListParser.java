/*
 * Builds one FoscamDevice per array element and keeps the array's order; an empty array gives an
 * empty list, and the first element that fails stops parsing and throws.
 */
package com.valnofen.lyt.learning.state;

import com.valnofen.lyt.device3.FoscamDevice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads the cameras of a FOSCAM_LIST, in order.
 */
class FoscamListParser {

	static List parse(JSONArray jsonArray) throws JSONException {
		ArrayList<FoscamDevice> list = new ArrayList<FoscamDevice>();
		for (int i = 0; i < jsonArray.length(); i++) {
			list.add(new FoscamDevice(jsonArray.getJSONObject(i)));
		}
		return list;
	}
}
