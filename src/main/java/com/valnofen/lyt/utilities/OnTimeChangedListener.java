/*
 * Callback receiving the TimePicker along with its hour, minute and second values.
 */
package com.valnofen.lyt.utilities;

public interface OnTimeChangedListener {
	
	void onTimeChanged(TimePicker view, int hourOfDay, int minute, int second);
}
