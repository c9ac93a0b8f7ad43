/*
 * Caches the four views of one home grid cell, stored as the cell view's tag.
 */
package com.valnofen.lytmobile.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HomeGridHolder {
    TextView nameText;
    TextView infoText;
    RelativeLayout background;
    ImageView iconView;
}
