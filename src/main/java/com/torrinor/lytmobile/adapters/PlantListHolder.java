/*
 * Caches the name, info and type-icon views of one device list row.
 */
package com.torrinor.lytmobile.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class PlantListHolder {
	TextView nameView;
	TextView infoView;
	ImageView typeIcon;
}
