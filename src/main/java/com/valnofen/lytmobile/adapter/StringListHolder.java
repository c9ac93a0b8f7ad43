/*
 * Caches the single TextView of a string row as its view tag.
 */
package com.valnofen.lytmobile.adapter;

import android.widget.TextView;

class StringListHolder {
        TextView textView;
    }
