/*
 * Counts taps on the splash screen and shows the owner's prepared toast on every eighth tap, then
 * restarts the count at zero.
 */
package com.valnofen.lytmobile.activities;

import android.view.View;

class DebugTapListener implements View.OnClickListener {

	final SplashActivity owner; 

	DebugTapListener(SplashActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.state++;
		if (owner.state >= 8) {
			owner.state = 0;
			owner.toast.show();
		}
	}
}
