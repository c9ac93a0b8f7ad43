/*
 * Controller activity states, each carrying a fixed integer code from 0 to 2.
 */
package com.valnofen.lyt.h.b.registration;

public enum ControllerStatus {
	IDLE(0), REGISTRATION_IN_PROGRESS(1), UNLINK_IN_PROGRESS(2);
	
	public int value;
	
	private ControllerStatus( final int value )
	{
		this.value = value;
	}
}
