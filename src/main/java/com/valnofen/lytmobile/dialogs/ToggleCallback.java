/*
 * Callback with a single method that receives a boolean selected state.
 */
package com.valnofen.lytmobile.dialogs;

public interface ToggleCallback {
    void onToggle(boolean isSelected);
}
