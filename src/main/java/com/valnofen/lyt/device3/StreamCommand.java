/*
 * Streaming commands for cameras, each with a numeric code, an R.string resource and a label that
 * DlinkCamera passes into capability action descriptions.
 */
package com.valnofen.lyt.device3;

import com.torrinor.lytmobile.R;

public enum StreamCommand {
    NONE(-1, R.string.none, "none"), 
    START_LIVE(0, R.string.start_live, "start live"),
    STOP_LIVE(0x01, R.string.stop_live, "stop live"), 
    STREAMING(0x02, R.string.streaming, "streaming");

    public final int code;
    public final int resId;
    public final String label;

    private StreamCommand(int code, int resId, String label) {
        this.code = code;
        this.resId = resId;
        this.label = label;
    }
}
