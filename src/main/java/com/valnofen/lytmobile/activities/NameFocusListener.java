/*
 * Checks the remote's name whenever the name field gains or loses focus, showing an invalid-name
 * toast when the trimmed text is empty or 17 characters or longer; for example 16 characters
 * passes without a message.
 */
package com.valnofen.lytmobile.activities;

import android.view.View;
import android.widget.Toast;

import com.valnofen.R;

class NameFocusListener implements View.OnFocusChangeListener {

	final RemoteControlSetup owner;

	NameFocusListener(RemoteControlSetup owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String newName = owner.nameField.getText().toString().trim();
		if ((newName.length() == 0) || (newName.length() >= 17) )
			Toast.makeText(owner, owner.getString(R.string.invalid), Toast.LENGTH_SHORT).show();
	}
}
