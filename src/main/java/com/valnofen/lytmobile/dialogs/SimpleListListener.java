package com.valnofen.lytmobile.dialogs;

/**
 * Callback interface for returning the selected item.
 *
 */
public interface SimpleListListener {

    /**
     * index is the position in the array given to newInstance.
     */
    void onItemSelected(String item, int index, String callbackTag);

}
