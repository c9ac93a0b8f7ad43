/*
 * Callback for a chosen delay option, given its value and its display text.
 */
package com.valnofen.lytmobile.rules;

public interface DelaySelectionListener {
        void onSelected(String value, String friendlyValue);
    }
