/*
 * Names, describes, builds, checks and parses the set_color_rgb value, a JSON array of red, green
 * and blue. createValues writes [r, g, b] in that order. parseColor reads the first three entries
 * back without a range check, and returns null for a null array or a missing or non-numeric entry.
 */
package com.valnofen.lyt.commands;

import org.json.JSONArray;
import org.json.JSONException;

public class ColorRgbCommand {

	public static String getName() {
		return new String("set_color_rgb");
	}

	public static JSONArray createValues(int red, int green, int blue) {
		JSONArray values = new JSONArray();
		values.put(red);
		values.put(green);
		values.put(blue);
		return values;
	}

	public static void validate(JSONArray jsonArray) throws JSONException {
		boolean isInvalid = true;
		if(jsonArray!=null){
			if(jsonArray.length()==3) {
				int i;
				// The loop stops at the first value outside 0 to 255, so i reaches 3 only when all
				// three pass. For example, [10, 300, 5] stops at i=1 and throws.
				for(i=0; i<3; i++) {
					int value = jsonArray.getInt(i);
					if(value>=0 && value<=255)
						continue;
					else
						break;
				}

				if(i==3)
					isInvalid = false;
			}
		}

		if(isInvalid)
			throw new IllegalArgumentException("Invalid Type field, only 'Simple' or 'Complex' are allowed");
	}

	public static String getDescription() {
		return new String("set the values of red, green and blue. Accepted range: 0-255");
	}

	public static int[] parseColor(JSONArray jsonArrayRgb) {
		int color[] = null;

		if(jsonArrayRgb != null){
			try {
				color = new int[3];
				color[0] = jsonArrayRgb.getInt(0);
				color[1] = jsonArrayRgb.getInt(1);
				color[2] = jsonArrayRgb.getInt(2);

			}
			catch (JSONException e) {
				color = null;
			}
		}
		else {
			color = null;
		}

		return color;
	}
}
