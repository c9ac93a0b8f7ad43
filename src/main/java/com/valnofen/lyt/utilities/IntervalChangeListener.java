/*
 * Value-change handler that copies the NumberPicker's new value into the TimePicker's seconds
 * field and notifies the time listeners.
 */
package com.valnofen.lyt.utilities;

import android.widget.NumberPicker;

class IntervalChangeListener implements NumberPicker.OnValueChangeListener {

	final TimePicker timePicker;

	IntervalChangeListener(TimePicker tp) {
		timePicker = tp;
	}

	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		timePicker.second = newVal;
		timePicker.notifyTimeChanged();
	}
}
