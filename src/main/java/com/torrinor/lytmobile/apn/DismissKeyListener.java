/*
 * Closes the Hue reset dialog when the Back key is released.
 */
package com.torrinor.lytmobile.apn;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissKeyListener implements DialogInterface.OnKeyListener
{
	final HueResetDialog owner;

	DismissKeyListener(HueResetDialog _owner)
	{
		owner= _owner;
	}

	@Override
	public boolean onKey (DialogInterface dialog, int keyCode,
			KeyEvent event)
	{
		boolean processed= false;
		// Only an uncanceled Back release dismisses the dialog and is consumed. Key-down and other
		// keys return false and get default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if ((event.getAction() == KeyEvent.ACTION_UP) && !event.isCanceled()) {
				dialog.dismiss();
				processed= true;
			}
		}
		return( processed);
	}
}
