package com.torrinor.lytmobile.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of a list item.
 */
final class ItemViewHolder {

        /**
         * Fields start null and are assigned directly from within this package.
         */
        TextView titleView;
        ImageView iconView;
        TextView detailView;
        
}
