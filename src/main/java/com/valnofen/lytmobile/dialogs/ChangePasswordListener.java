/*
 * A single callback reporting whether the password change succeeded and which password it
 * concerned.
 */
package com.valnofen.lytmobile.dialogs;

/**
 * Implemented by the activity hosting ChangePasswordDialog2; passType is "local_pass" or
 * "master_pass".
 */
public interface ChangePasswordListener {
	public void onPasswordChangeResult(boolean success, String passType);
}
