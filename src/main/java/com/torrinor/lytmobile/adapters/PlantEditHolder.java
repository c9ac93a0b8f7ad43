package com.torrinor.lytmobile.adapters;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one edit row, cached in the row's tag and reused when the row is recycled.
 */
class PlantEditHolder {
	TextView nameView;
	TextView addressView;
	ImageView typeIcon;
	ImageButton deleteButton;
}
