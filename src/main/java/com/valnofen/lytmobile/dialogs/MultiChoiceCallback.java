package com.valnofen.lytmobile.dialogs;

/**
 * Callback interface for returning the selected items.
 *
 */
public interface MultiChoiceCallback {
    /**
     * Both receive the items ticked at that moment, with their indices in the same order.
     */
    void onConfirmed(String[] items, int[] indices, String callbackTag);
    void onCancelled(String[] items, int[] indices, String callbackTag);
}
