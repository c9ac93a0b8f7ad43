package com.valnofen.lytmobile.dialogs;

import com.valnofen.ids.Strings;

/**
 * Each constant carries the string resource used as its menu label.
 */
public enum ActionType {
    NONE(Strings.none),
    CHANGE_ACTION(Strings.change_action),
    CHANGE_DEVICE(Strings.change_device),
    CHANGE_VALUE(Strings.change_value),
    DELETE(Strings.delete),
    NEW_CONFIG(Strings.new_config);

    public int labelRes;

    ActionType(int labelRes) {
        this.labelRes = labelRes;
    }
}
