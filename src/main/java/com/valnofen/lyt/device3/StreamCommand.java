package com.valnofen.lyt.device3;

import com.lib.res.Strings;

/**
 * code, resId and label are passed together to Capability.setActionDescription. NONE uses -1.
 */
public enum StreamCommand {
    NONE(-1, Strings.none, "none"), 
    START_LIVE(0, Strings.start_live, "start live"),
    STOP_LIVE(0x01, Strings.stop_live, "stop live"), 
    STREAMING(0x02, Strings.streaming, "streaming");

    public final int code;
    public final int resId;
    public final String label;

    private StreamCommand(int code, int resId, String label) {
        this.code = code;
        this.resId = resId;
        this.label = label;
    }
}
