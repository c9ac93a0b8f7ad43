/*
 * Receives the chosen color as hex and RGB, plus the hex it started from.
 */
package com.valnofen.lytmobile.actions;

public interface ColorListener {
	public void onColorPicked(String hex,int[] rgb,String oldHex,String tag);
}
