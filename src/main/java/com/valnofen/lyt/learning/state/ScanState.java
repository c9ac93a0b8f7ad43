/*
 * Enumerates the camera scan states read from FOSCAM_STATE_MACHINE and maps them to display
 * strings. fromLabel needs an exact, case-sensitive match, so the reply label "found" maps to
 * SEARCH_DONE and any unlisted label gives null.
 */
package com.valnofen.lyt.learning.state;

import android.content.res.Resources;

public enum ScanState {
	IDLE("idle"), 
	SEARCHING("searching"),
	SEARCH_DONE("found"), 
	BUSY("busy"),
	;

	String label;

	private ScanState(String label) {
		this.label = label;
	}

	static ScanState fromLabel(String label) {
		for (ScanState v : ScanState.values()) {
			if (v.label.compareTo(label) == 0)
				return v;
		}
		return null;
	}
	
	/**
	 * Returns a copy of the matching string resource; IDLE shares the default branch, so it shows
	 * the start text.
	 */
	public String getLocalizedName(Resources res) {
		// Mi servono per mostrare le stringhe corrette
		switch (this) {
		case SEARCHING:
			return new String(res.getString(com.torrinor.lytmobile.R.string.search));
		case SEARCH_DONE:
			return new String(res.getString(com.torrinor.lytmobile.R.string.success));
		case BUSY:
			return new String(res.getString(com.torrinor.lytmobile.R.string.busy));
		case IDLE:
		default:
			return new String(res.getString(com.torrinor.lytmobile.R.string.start));
		}
	}
}
