/*
 * Callback that receives the row ID of a newly checked APN.
 */
package com.torrinor.lytmobile.lytsetting;

public interface ApnSelectedListener {
	public void onApnSelected(long id);
}
