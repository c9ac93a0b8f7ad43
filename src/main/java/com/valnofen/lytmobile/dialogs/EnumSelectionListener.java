package com.valnofen.lytmobile.dialogs;

import com.valnofen.lyt.utilities.DeviceType;

/**
 * Callback interface for returning the selected device type.
 *
 */
public interface EnumSelectionListener {

    /**
     * type may be DeviceType.NONE when the dialog included that entry.
     */
    void onEnumSelected(DeviceType type, String callbackTag);

}
