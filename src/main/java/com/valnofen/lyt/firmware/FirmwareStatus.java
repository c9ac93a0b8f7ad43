/*
 * Immutable pair of a state name and a message, both stored as given and returned unchanged;
 * either may be null.
 */
package com.valnofen.lyt.firmware;

/**
 * A firmware update's state (a DownloadState name) and its message: the progress while
 * DOWNLOADING, the error text on ERROR, else null.
 */
public class FirmwareStatus {

	private final String state;
	private final String message;

	public FirmwareStatus(String state, String message) {
		this.state = state;
		this.message = message;
	}

	public String getState() {
		return state;
	}

	public String getMessage() {
		return message;
	}
}
