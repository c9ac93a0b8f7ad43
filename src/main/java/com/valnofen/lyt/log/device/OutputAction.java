package com.valnofen.lyt.log.device;

import com.app.res.StringRes;

/**
 * code feeds the Capability constructor's last argument; label becomes its action key.
 */
public enum OutputAction {
    NONE(-1, StringRes.none,"none"),
    ACTIVATION(4,StringRes.activated,"activation"),
    DEACTIVATION(5, StringRes.deactivated,"deactivation");

    public final int code;
    public final int resourceId;
    public final String label;

    private OutputAction(int code,int resourceId,String label) {
        this.code = code;
        this.resourceId=resourceId;
        this.label=label;
    }

}
