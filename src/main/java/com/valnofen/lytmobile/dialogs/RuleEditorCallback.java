/*
 * Receives a rule duration set in hours, minutes and seconds, or a cancel.
 */
package com.valnofen.lytmobile.dialogs;

public interface RuleEditorCallback{
	public void onDurationSet(int hours, int minutes, int seconds);
	public void onCancelled();
}
