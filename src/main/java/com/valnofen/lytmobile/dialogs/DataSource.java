/*
 * Source of rows, queried by constraint and column with a callback or looked up by a value.
 */
package com.valnofen.lytmobile.dialogs;

import java.util.ArrayList;

public interface DataSource {
	public ArrayList query(CharSequence constraint, String column, DataCallback callback);
	public ArrayList lookup(String value);
}
