/*
 * Caches a scenario row's name, action texts and layouts so recycled rows skip lookups.
 */
package com.valnofen.lytmobile.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class ScenarioViewHolder {
	TextView nameText;
	TextView onActionText;
	TextView offActionText;
	LinearLayout offLayout;
	LinearLayout rowLayout;
}
