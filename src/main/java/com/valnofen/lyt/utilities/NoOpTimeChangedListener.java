/*
 * OnTimeChangedListener whose callback ignores all its arguments and does nothing.
 */
package com.valnofen.lyt.utilities;

class NoOpTimeChangedListener implements OnTimeChangedListener {

	@Override
	public void onTimeChanged(TimePicker timePicker, int hour, int minute, int second) {
		
		// nothing
		
	}

}
