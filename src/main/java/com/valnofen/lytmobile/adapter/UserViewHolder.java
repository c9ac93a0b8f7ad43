/*
 * Caches a user row's text and background layout, and keeps the adapter given at construction.
 */
package com.valnofen.lytmobile.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class UserViewHolder {
	TextView descriptionText;
	RelativeLayout bgLayout;
	final UserListAdapter adapter;
	
	UserViewHolder(UserListAdapter adapter) {
		this.adapter = adapter;
	}
}
