/*
 * Holds the views of one expanded record row so that RecordListAdapter looks them up once and then
 * reuses them through the view tag.
 */
package com.torrinor.lytmobile.adapters;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

final class ChildViewHolder {
	LinearLayout saveVideoLayout;
	LinearLayout saveImageLayout;
	LinearLayout shareLayout;
	
	Button playButton;
	ImageView thumbnail;
	TextView timeText;
	SeekBar seekBar;
}
