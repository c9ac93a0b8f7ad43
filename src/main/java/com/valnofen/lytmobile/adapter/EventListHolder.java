/*
 * Caches an event row's icon, date and event text views as the row view's tag.
 */
package com.valnofen.lytmobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class EventListHolder {
    ImageView iconView;
    TextView dateText;
    TextView eventText;

}
