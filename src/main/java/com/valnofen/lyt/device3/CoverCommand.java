package com.valnofen.lyt.device3;

import com.lib.res.Strings;

/**
 * Ids run without gaps from 0 (OPEN) to 0x07 (STOP). NONE uses -1, so it never collides with
 * another id here.
 */
public enum CoverCommand {
    NONE(-1, Strings.none, "none"), 
    OPEN(0, Strings.open, "open"), 
    CLOSE(0x01, Strings.close, "close"), 
    UP(0x02, Strings.up, "up"),
    DOWN(0x03, Strings.downward, "down"), 
    ACTIVATION(0x04, Strings.activated, "activation"), 
    DEACTIVATION(0x05, Strings.deactivated, "deactivation"),
    SET_VALUE(0x06, Strings.value, "value"),
    STOP(0x07, Strings.stop, "stop");

//    PROPERTIES TO INTROSPECT THE ENUM VALUES
    public final int id;
    public final int resId;
    public final String label;

    private CoverCommand(int id, int resId, String label) {
        this.id = id;
        this.resId = resId;
        this.label = label;
    }
}
