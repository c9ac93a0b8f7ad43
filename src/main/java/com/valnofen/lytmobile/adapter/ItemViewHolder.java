/*
 * Caches one checkbox row's views so recycled rows skip findViewById.
 */
package com.valnofen.lytmobile.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {
	TextView descriptionText;
	RelativeLayout bgLayout;
	CheckBox checkBox;
}
