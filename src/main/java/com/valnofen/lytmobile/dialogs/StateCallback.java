/*
 * Callback that reports an enabled or disabled state together with the caller's tag.
 */
package com.valnofen.lytmobile.dialogs;

public interface StateCallback {
	public void onStateChanged(boolean enabled, String tag);
}
