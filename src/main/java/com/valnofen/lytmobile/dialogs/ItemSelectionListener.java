package com.valnofen.lytmobile.dialogs;

import com.valnofen.lyt.device3.AbstractDevice;

/**
 * Callback interface for returning the selected device.
 *
 */
public interface ItemSelectionListener {

    /**
     * item may be the placeholder device from index 0 when the dialog was built with preselected.
     */
    void onItemSelected(AbstractDevice item, String callbackTag);

}
