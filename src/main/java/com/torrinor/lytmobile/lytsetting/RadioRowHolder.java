/*
 * View holder for a two-row item that has a radio button; ApnListAdapter stores it as the view
 * tag.
 */
package com.torrinor.lytmobile.lytsetting;

import android.widget.RadioButton;

import com.valnofen.lytmobile.adapter.TwoRowsHolder;

public class RadioRowHolder extends TwoRowsHolder {
	RadioButton radioButton;

	protected RadioRowHolder() {
	}
}
