/*
 * Receives the chosen duration in milliseconds and the code given to newInstance.
 */
package com.valnofen.lytmobile.dialogs;

public interface TimeSetListener {
    void onTimeSet(int durationMs, String code);
}
