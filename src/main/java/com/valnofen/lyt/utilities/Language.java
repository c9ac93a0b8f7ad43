/*
 * Selectable languages, each pairing a numeric id with the string resource of its display name.
 */
package com.valnofen.lyt.utilities;

import com.common.R;

public enum Language {
	DEFAULT (0, R.string.default_language),
	ENGLISH (1, R.string.english),
	ITALIAN (2, R.string.italian),
	FRENCH (3, R.string.french);

	/**
	 * LocaleHelper matches on this id, not on the constant itself.
	 */
	public int languageId;
	public int stringResId;
	private Language(int languageId, int stringResId) {
		this.languageId = languageId;
		this.stringResId = stringResId;
	}
}
