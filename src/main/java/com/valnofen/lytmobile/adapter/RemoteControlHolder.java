/*
 * Caches a remote-control row's click area, number image and description, stored as the row view's
 * tag.
 */
package com.valnofen.lytmobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class RemoteControlHolder {
    LinearLayout clickLayout;
    ImageView numberImage;
    TextView descriptionText;
}
