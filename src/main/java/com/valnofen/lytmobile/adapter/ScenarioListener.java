/*
 * Receives taps and long presses on scenario rows by position.
 */
package com.valnofen.lytmobile.adapter;

public interface ScenarioListener {

	public void onItemClick(int position);
	public void onItemLongClick(int position);
}
