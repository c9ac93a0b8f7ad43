/*
 * Routes the footer save button to saveName, which checks the name and asks for confirmation.
 */
package com.valnofen.lytmobile.activities;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	final RemoteControlSetup owner;

	SaveClickListener(RemoteControlSetup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.saveName();
	}
}
