/*
 * Registration states with integer codes 0 to 2; getDisplayName turns each into localized text
 * through Android string resources.
 */
package com.valnofen.lyt.h.b.registration;

import android.content.res.Resources;

import com.lyt.app.R;

public enum RegistrationStatus {
	NOT_REGISTERED(0), REGISTERED(1), REGISTRATION_NOT_VALID(2);
	
	public int value;
	
	private RegistrationStatus( final int value )
	{
		this.value = value;
	}
	
	/**
	 * Every constant has a case, so name is set before the copy; new String would throw
	 * NullPointerException if it were not.
	 */
	public String getDisplayName( Resources resources )
	{
		String name = null;
		switch( this )
		{
			case NOT_REGISTERED:
				name = resources.getString( R.string.not_registered );
				break;
			case REGISTERED:
				name = resources.getString( R.string.registered );
				break;
			case REGISTRATION_NOT_VALID:
				name = resources.getString( R.string.registration_not_valid );
				break;
		}
		String rv = new String( name );
		return rv;
	}
}
