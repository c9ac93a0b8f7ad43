/*
 * Holds a single LinearLayout reference for reuse with a row view.
 */
package com.torrinor.lytmobile.adapters;

import android.widget.LinearLayout;

final class LinearLayoutHolder {
	LinearLayout container;
}
