package com.valnofen.lyt.device3;

import com.lib.res.Strings;

/**
 * Pairs each status with a label string and a Strings entry, which is held in code.
 */
public enum AlarmStatus {
    NONE("none", Strings.none), 
    OFF("off", Strings.off),
    ON("on", Strings.on),
    ALARM("alarm", Strings.alarm), 
    SMOKEALARM("smoke alarm", Strings.smoke_alarm),
    NOT_IN_ALARM("not in alarm", Strings.alarm_no);
    
    public String label;
    public int code;
    
    AlarmStatus(String label, int code) {
        this.label = label;
        this.code = code;
    }
}
