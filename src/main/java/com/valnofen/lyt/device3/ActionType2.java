/*
 * Lists action kinds, each with a numeric id, an R.string resource for display and a fixed English
 * label.
 */
package com.valnofen.lyt.device3;

import com.torrinor.lytmobile.R;

public enum ActionType2 {
    /**
     * NONE uses -1 as its id, below the non-negative ids of the other constants.
     */
    NONE(-1, R.string.none, "none"), 
    SET_RGB_COLOR(0, R.string.set_rgb_color, "Set RGB color"), 
    ACTIVATION(0x04, R.string.activated, "activation"), 
    DEACTIVATION(0x05, R.string.deactivated, "deactivation"),
    SET_VALUE(0x06, R.string.value, "value");

//    PROPERTIES TO INTROSPECT THE ENUM VALUES
    public final int id;
    public final int resId;
    public final String label;

    private ActionType2(int id, int resId, String label) {
        this.id = id;
        this.resId = resId;
        this.label = label;
    }
}
