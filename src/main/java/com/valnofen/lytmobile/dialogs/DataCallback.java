/*
 * Callback through which a query delivers result lists and signals completion.
 */
package com.valnofen.lytmobile.dialogs;

import java.util.ArrayList;

public interface DataCallback {
	void onResults(ArrayList list);
	void onDone();
}
