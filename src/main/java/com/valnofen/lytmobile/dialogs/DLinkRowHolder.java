package com.valnofen.lytmobile.dialogs;

import android.widget.TextView;

/** * This class holds the info in each row of the view */
class DLinkRowHolder {

	/**
	 * The adapter is fixed when the holder is built; the label view is assigned afterwards.
	 */
	final ComparisonItemAdapter presenter;
	TextView label;

	DLinkRowHolder(ComparisonItemAdapter presenter) {
		this.presenter = presenter;
	}
}
