/*
 * An immutable username and password pair; the no-argument constructor gives two empty strings,
 * which isValid treats as no account.
 */
package com.valnofen.lytmobile.model;

import android.text.TextUtils;

/**
 * The cloud account's username and password as kept in the app's preferences. An empty pair
 * (new Credentials()) means no account is saved.
 */
public class Credentials {

	private final String username;
	private final String password;

	public Credentials() {
		this("", "");
	}

	public Credentials(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	/** The key the user's hubs are stored under: the username. */
	public String getUserKey() {
		return username;
	}

	/** True when both username and password are set. */
	public boolean isValid() {
		// TextUtils.isEmpty treats null and the empty string alike, so new Credentials("a", null)
		// is not valid.
		return !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
	}

	/**
	 * isSaved and isLoggedIn both reduce to isValid, so the two always agree.
	 */
	public boolean isSaved() {
		return isValid();
	}

	public boolean isLoggedIn() {
		return isValid();
	}
}
