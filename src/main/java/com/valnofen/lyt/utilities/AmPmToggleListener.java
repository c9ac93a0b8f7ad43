/*
 * Click handler that toggles a TimePicker between AM and PM. It shifts the stored 24-hour hour by
 * twelve, updates the label and notifies the time listeners.
 */
package com.valnofen.lyt.utilities;

import android.view.View;

class AmPmToggleListener implements View.OnClickListener {

	final TimePicker timePicker;

	AmPmToggleListener(TimePicker tp) {
		timePicker = tp;
	}

	public void onClick(View v) {
		timePicker.requestFocus();
		// The flag is read before it is flipped, so leaving AM moves the hour up (9 becomes 21)
		// and leaving PM moves it down (21 becomes 9).
		if (timePicker.isAm) {
			if (timePicker.hour < 12) {
				timePicker.hour += 12;
			}
		} else {
			if (timePicker.hour >= 12) {
				timePicker.hour -= 12;
			}
		}
		timePicker.isAm = !timePicker.isAm;
		timePicker.amPmText.setText(timePicker.isAm ? timePicker.amString : timePicker.pmString);
		timePicker.notifyTimeChanged();
	}
}
