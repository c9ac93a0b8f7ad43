package com.valnofen.lyt.device3;

import com.torrinor.lytmobile.R;

/**
 * Pairs each status with a label string and an R.string entry, which is held in code.
 */
public enum AlarmStatus {
    NONE("none", R.string.none), 
    OFF("off", R.string.off),
    ON("on", R.string.on),
    ALARM("alarm", R.string.alarm), 
    SMOKEALARM("smoke alarm", R.string.smoke_alarm),
    NOT_IN_ALARM("not in alarm", R.string.alarm_no);
    
    public String label;
    public int code;
    
    AlarmStatus(String label, int code) {
        this.label = label;
        this.code = code;
    }
}
