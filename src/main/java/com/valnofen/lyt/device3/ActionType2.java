package com.valnofen.lyt.device3;

import com.lib.res.Strings;

/**
 * Ids 0x04 to 0x06 match the same-named CoverCommand entries, and NONE is -1.
 */
public enum ActionType2 {
    NONE(-1, Strings.none, "none"), 
    SET_RGB_COLOR(0, Strings.set_rgb_color, "Set RGB color"), 
    ACTIVATION(0x04, Strings.activated, "activation"), 
    DEACTIVATION(0x05, Strings.deactivated, "deactivation"),
    SET_VALUE(0x06, Strings.value, "value");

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
