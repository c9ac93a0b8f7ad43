/*
 * Lazily creates a single shared instance holding list indices that start at -1, along with retry
 * and error counters and a flag word.
 */
package com.valnofen.lyt.state;

public class SessionState {
	private static SessionState instance;

	private int lastIndex = -1;
	/**
	 * Field initialisers run in declaration order, so lastIndex is already -1 when it is copied
	 * here.
	 */
	private int firstIndex = lastIndex;
	private int selectedIndex = lastIndex;
	private int pendingIndex = lastIndex;
	private int retryCount = 0;
	private int errorCount = 0;
	private int flags = 0x0000;

	public static SessionState getInstance() {
		if (instance == null) {
			instance = new SessionState();
		}
		return instance;
	}

}
