/*
 * Callback for a row's checkbox changing, given the row position and the new state.
 */
package com.valnofen.lytmobile.adapter;

public interface CheckListener {

	public void onCheckChanged(int position, boolean isChecked);
}
