/*
 * NumberPicker formatter that zero-pads values to two digits, so 5 shows as "05".
 */
package com.valnofen.lyt.utilities;

import android.widget.NumberPicker;

class TwoDigitFormatter implements NumberPicker.Formatter {

	public String format(int value) {
		return String.format("%02d", value);
	}
	
}
