/*
 * Receives a picked duration as hours, minutes and seconds.
 */
package com.valnofen.lytmobile.dialogs;

public interface TimeSelectedListener {
	public abstract void onTimeSelected(int hours, int minutes, int seconds);
}
