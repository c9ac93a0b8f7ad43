/*
 * Commands for cover devices, each with a numeric id, an R.string resource and an English label.
 * Ids run from 0 to 7, with NONE at -1.
 */
package com.valnofen.lyt.device3;

import com.torrinor.lytmobile.R;

public enum CoverCommand {
    NONE(-1, R.string.none, "none"), 
    OPEN(0, R.string.open, "open"), 
    CLOSE(0x01, R.string.close, "close"), 
    UP(0x02, R.string.up, "up"),
    DOWN(0x03, R.string.downward, "down"), 
    /**
     * Ids 4 to 6 and their resources match the ACTIVATION, DEACTIVATION and SET_VALUE entries in
     * ActionType2.
     */
    ACTIVATION(0x04, R.string.activated, "activation"), 
    DEACTIVATION(0x05, R.string.deactivated, "deactivation"),
    SET_VALUE(0x06, R.string.value, "value"),
    STOP(0x07, R.string.stop, "stop");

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
