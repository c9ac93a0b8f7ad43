/*
 * Values sent as STATE; CUSTOM sends the literal text "STATE".
 */
package com.valnofen.lyt.h.b.setstate;

public enum StateAction {
	ACTIVATION("activation"), DEACTIVATION("deactivation"), CUSTOM("STATE"); 
	
	String state;
	
	private StateAction( final String state )
	{
		this.state = new String( state );
	}

}
