/*
 * Each action carries the string resource of its label, and ActionChoiceDialog reads labelRes to
 * build its list items.
 */
package com.valnofen.lytmobile.dialogs;

import com.torrinor.lytmobile.R;

public enum ActionType {
    NONE(R.string.none),
    CHANGE_ACTION(R.string.change_action),
    CHANGE_DEVICE(R.string.change_device),
    CHANGE_VALUE(R.string.change_value),
    DELETE(R.string.delete),
    NEW_CONFIG(R.string.new_config);

    public int labelRes;

    ActionType(int labelRes) {
        this.labelRes = labelRes;
    }
}
