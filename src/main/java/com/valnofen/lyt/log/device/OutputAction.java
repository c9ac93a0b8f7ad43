package com.valnofen.lyt.log.device;

import com.torrinor.lytmobile.R;

/**
 * Output actions, each pairing a numeric code passed into siren capabilities with a string
 * resource id for localized labels and a lowercase text label; NONE uses -1.
 */
public enum OutputAction {
    NONE(-1, R.string.none,"none"),
    ACTIVATION(4,R.string.activated,"activation"),
    DEACTIVATION(5, R.string.deactivated,"deactivation");

    public final int code;
    public final int resourceId;
    public final String label;

    private OutputAction(int code,int resourceId,String label) {
        this.code = code;
        this.resourceId=resourceId;
        this.label=label;
    }

}
