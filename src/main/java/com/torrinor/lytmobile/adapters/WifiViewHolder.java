/*
 * Caches one Wi-Fi row's name, security and signal views for WifiListAdapter.
 */
package com.torrinor.lytmobile.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class WifiViewHolder {

    TextView nameView;
    TextView securityView;
    ImageView signalView;

}
