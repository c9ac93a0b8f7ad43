/*
 * Tag object on each colour grid cell that holds its SquareLayout swatch for reuse by
 * ColorGridAdapter.
 */
package com.valnofen.lytmobile.dialogs;

import com.valnofen.lytmobile.views.SquareLayout;

class ColorViewHolder {
	final ColorGridAdapter owner;
	SquareLayout swatch;
	
	ColorViewHolder(ColorGridAdapter owner) {
		this.owner = owner;
	}
}
