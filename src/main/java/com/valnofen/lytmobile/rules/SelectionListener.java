/*
 * Callback for a chosen list option, given its value and its display text.
 */
package com.valnofen.lytmobile.rules;

public interface SelectionListener {
        void onSelected(String value, String friendlyValue);
    }
