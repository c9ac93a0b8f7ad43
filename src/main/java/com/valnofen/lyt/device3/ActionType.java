/*
 * Enumerates action kinds, each pairing a numeric code with a string resource id and a fixed text
 * label.
 */
package com.valnofen.lyt.device3;

import com.app.R;

public enum ActionType  {
    /**
     * Codes differ from ordinal() for every constant; for example, ACTIVATION has ordinal 2 but
     * code 4.
     */
    NONE(-1, R.string.none, "none"),
    SET_RGB_COLOR(0, R.string.set_rgb_color, "Set RGB color"),
    ACTIVATION(4, R.string.activated, "activation"),
    DEACTIVATION(5, R.string.deactivated, "deactivation"),
    SET_VALUE(6, R.string.value, "value");

    public final int code;
    public final int labelResId;
    public final String label;

    ActionType(int code, int labelResId, String label) {
        this.code = code;
        this.labelResId = labelResId;
        this.label = label;
    }
}
