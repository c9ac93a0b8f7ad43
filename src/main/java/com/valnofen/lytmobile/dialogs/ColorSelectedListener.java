/*
 * Callback that receives a confirmed colour as hex, as components and with the caller's tag.
 */
package com.valnofen.lytmobile.dialogs;

public interface ColorSelectedListener {
	public abstract void onColorSelected(String hex, int red, int green, int blue,int[] RGB, String tag);
}
