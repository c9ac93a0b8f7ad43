/*
 * Marks the hub edit dialog as closed through its save button, then reuses the connect button's
 * handler by simulating a click on it.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;

class DelegatingClickListener implements View.OnClickListener {
	final ConnectDialogShowListener owner;
	
	DelegatingClickListener(ConnectDialogShowListener listener) {
		owner = listener;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.owner.closed = true;
		owner.owner.connectButton.performClick();
	}
}
