package com.valnofen.lytmobile.dialogs;

import com.valnofen.ids.Strings;

/**
 * Actions offered in ActionsDialog; textId is the string resource used for each label.
 */
public enum Action {
	RESET(Strings.reset), 
	MODIFY(Strings.modify),
	DELETE(Strings.delete),
	RENAME(Strings.rename);

	public int textId;
	
	Action(int textId) {
		this.textId = textId;
	}
}
