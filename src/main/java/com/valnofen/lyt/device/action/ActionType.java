package com.valnofen.lyt.device.action;

import com.app.res.Strings;

public enum ActionType {
    /**
     * NONE is -1; real action codes run from 0 to 4.
     */
    NONE(-1, Strings.none, "none"),

    START_LIVE(0, Strings.start_live, "start live"),

    STOP_LIVE(1, Strings.stop_live, "stop live"),

    STREAMING(2, Strings.streaming, "streaming"),

    REGISTER(3, Strings.register, "register"),

    STOP_REGISTRATION(4, Strings.stop_registration, "Stop Registration");

    public final int code;
    public final int messageResId;
    public final String label;

    ActionType(int code, int messageResId, String label) {
        this.code = code;
        this.messageResId = messageResId;
        this.label = label;
    }
}
