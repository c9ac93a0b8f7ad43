/*
 * Minute-picker handler that copies the new value into the TimePicker's minute field and notifies
 * the time listeners.
 */
package com.valnofen.lyt.utilities;

import android.widget.NumberPicker;

class MinuteChangeListener implements NumberPicker.OnValueChangeListener {

	final TimePicker timePicker;
	
	MinuteChangeListener(TimePicker tp) {
		timePicker = tp;
	}
	
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		timePicker.minute = newVal;
		timePicker.notifyTimeChanged();
	}
}
