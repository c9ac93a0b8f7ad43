/*
 * Validates and applies the remote's name on every edit. Each callback first clears any error on
 * the field; after the change, a trimmed name of 1 to 16 characters is written to the device
 * matching deviceType, shown as the screen title and marks the screen modified, while any other
 * length only shows a toast.
 */
package com.valnofen.lytmobile.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.valnofen.R;
import com.valnofen.lyt.utilities.DeviceType;

class NameTextWatcher implements TextWatcher {

	final RemoteControlSetup owner;

	NameTextWatcher(RemoteControlSetup owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.nameField.setError(null);
        String newName = owner.nameField.getText().toString().trim();
        
        if ((newName.length() == 0) || (newName.length() >= 17) )
        	Toast.makeText(owner, owner.getString(R.string.invalid), Toast.LENGTH_SHORT).show();
    	else {
    		// A deviceType that matches neither kind still updates the title and sets modified.
    		if (owner.deviceType == DeviceType.CAPACITIVE_KEYS.code)	owner.capacitiveRemote.setDescription(newName);
        	else if (owner.deviceType == DeviceType.BITRON_REMOTE_902010_23.code) owner.bitronRemote.setDescription(newName);
    		owner.setTitle(newName);
    		owner.modified = true;
        }	
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		owner.nameField.setError(null);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		owner.nameField.setError(null);
	}
}
