package com.valnofen.lytmobile.dialogs;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

// View Holder class to customize the menu item view
class MenuViewHolder {
	/**
	 * Filled once when a row is inflated and reused while the row is recycled.
	 */
	ImageView icon;
	TextView title;
	LinearLayout background;
	LinearLayout colorBar;
}
