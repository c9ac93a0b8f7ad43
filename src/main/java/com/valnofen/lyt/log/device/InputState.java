package com.valnofen.lyt.log.device;

import com.app.res.StringRes;

/**
 * key is the capability label; value is a string resource id.
 */
public enum InputState {
    NONE("none",StringRes.none),
    OFF("off",StringRes.off),
    ON("on",StringRes.on),
    ALARM("alarm",StringRes.alarm);

    public String key;
    public int value;

    private InputState(String key, int value) {
        this.key = key;
        this.value = value;
    }
}
