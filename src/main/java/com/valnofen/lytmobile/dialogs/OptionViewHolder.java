/*
 * Caches a grid row's label view so OptionAdapter can reuse it.
 */
package com.valnofen.lytmobile.dialogs;

import android.widget.TextView;

class OptionViewHolder {
	TextView label;
	final OptionAdapter adapter;
	
	OptionViewHolder(OptionAdapter a) {
		adapter = a;
	}
}
