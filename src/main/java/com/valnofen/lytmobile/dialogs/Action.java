/*
 * Lists the actions a device menu can offer, each holding the string resource used as its label.
 */
package com.valnofen.lytmobile.dialogs;

import com.torrinor.lytmobile.R;

public enum Action {
	RESET(R.string.reset), 
	MODIFY(R.string.modify),
	DELETE(R.string.delete),
	RENAME(R.string.rename);

	public int textId;
	
	Action(int textId) {
		this.textId = textId;
	}
}
