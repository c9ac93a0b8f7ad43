/*
 * Holds one row's layout, icon and label views for reuse.
 */
package com.valnofen.lytmobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class RowHolder {
	LinearLayout layout;
	ImageView icon;
	TextView labelText;
}
