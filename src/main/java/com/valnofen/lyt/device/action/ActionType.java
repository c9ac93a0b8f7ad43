/*
 * Kinds of action, each with a numeric code (-1 for NONE, then 0 to 4 in declaration order), an
 * Android string resource id for its message and a fixed text label.
 */
package com.valnofen.lyt.device.action;

import com.torrinor.lytmobile.R;

public enum ActionType {
    NONE(-1, R.string.none, "none"),

    START_LIVE(0, R.string.start_live, "start live"),

    STOP_LIVE(1, R.string.stop_live, "stop live"),

    STREAMING(2, R.string.streaming, "streaming"),

    REGISTER(3, R.string.register, "register"),

    STOP_REGISTRATION(4, R.string.stop_registration, "Stop Registration");

    public final int code;
    public final int messageResId;
    public final String label;

    ActionType(int code, int messageResId, String label) {
        this.code = code;
        this.messageResId = messageResId;
        this.label = label;
    }
}
