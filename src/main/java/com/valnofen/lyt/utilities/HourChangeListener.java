/*
 * Hour-picker handler that turns the picked value into a 24-hour hour on the TimePicker and then
 * notifies listeners.
 */
package com.valnofen.lyt.utilities;

import android.widget.NumberPicker;

class HourChangeListener implements NumberPicker.OnValueChangeListener {

	final TimePicker timePicker;
	
	HourChangeListener(TimePicker tp) {
		timePicker = tp;
	}
	
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		timePicker.hour = newVal;
		if (!timePicker.is24HourView) {
			// In 12-hour view a picked 12 becomes 0 before the PM offset: 12 AM gives 0, 12 PM
			// gives 12, 3 PM gives 15.
			if (timePicker.hour == 12) {
				timePicker.hour = 0;
			}
			
			if (!timePicker.isAm) {
				timePicker.hour += 12;
			}
		}
		timePicker.notifyTimeChanged();
	}
}
