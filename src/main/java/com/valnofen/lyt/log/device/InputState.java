package com.valnofen.lyt.log.device;

import com.torrinor.lytmobile.R;

/**
 * Input states, each pairing a lowercase key used to identify capabilities with a string resource
 * id used for localized display text.
 */
public enum InputState {
    NONE("none",R.string.none),
    OFF("off",R.string.off),
    ON("on",R.string.on),
    ALARM("alarm",R.string.alarm);

    public String key;
    public int value;

    private InputState(String key, int value) {
        this.key = key;
        this.value = value;
    }
}
