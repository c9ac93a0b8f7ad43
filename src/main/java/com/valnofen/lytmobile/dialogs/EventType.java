/*
 * Event actions offered by EventChoiceDialogFragment, each pairing a label string resource with a
 * string key.
 */
package com.valnofen.lytmobile.dialogs;

import com.torrinor.lytmobile.R;

public enum EventType {

    // Enum initializers

    DELETE(R.string.delete, "delete"),                           // 0
    CHANGE_ATT_ACTION(R.string.change_att_action, "change_att_action"),      // 1
    CHANGE_ATT_VALUE(R.string.change_att_value, "change_att_value"),       // 2
    CHANGE_DEATT_ACTION(R.string.change_deatt_action, "change_deatt_action"),    // 3
    CHANGE_DEATT_VALUE(R.string.change_deatt_value, "change_deatt_value"),     // 4
    CHANGE_DEVICE(R.string.change_device, "change_device_item"),     // 5
    NEW_CONFIG(R.string.new_config, "new_config");           // 6

    /**
     * String resource shown as the row text in EventChoiceDialogFragment.
     */
    public int labelResId;
    /**
     * Fixed string key for each constant; for example, CHANGE_DEVICE has "change_device_item".
     */
    public String key;

    // Constructors

    EventType(int resId, String keyString) {
        labelResId = resId;
        key = keyString;
    }

}
