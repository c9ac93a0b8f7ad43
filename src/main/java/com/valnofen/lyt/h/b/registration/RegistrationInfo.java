/*
 * Bundles the controller status, registration status and name read from a registration-status
 * reply; the constructor copies the name and throws NullPointerException if it is null.
 */
package com.valnofen.lyt.h.b.registration;

public class RegistrationInfo {
	
	public ControllerStatus controllerStatus;
	public RegistrationStatus registrationStatus;
	public String lytName;
	
	public RegistrationInfo( final ControllerStatus cstatus, final RegistrationStatus rstatus, final String lytName )
	{
		this.controllerStatus = cstatus;
		this.registrationStatus = rstatus;
		this.lytName = new String( lytName );
	}
}
