package com.valnofen.lyt.device3;

import com.lib.res.Strings;

/**
 * Entries shared with AlarmStatus use the same label and Strings entry. CLOSED and OPENED map to
 * Strings.close and Strings.open.
 */
public enum SensorState {
    ACTIVITED("activated", Strings.activated), 
    ALARM("alarm", Strings.alarm), 
    CLOSED("closed", Strings.close),
    DEACTIVATED("deactivated", Strings.deactivated), 
    NONE("none", Strings.none), 
    OFF("off", Strings.off), 
    ON("on", Strings.on), 
    OPENED("opened", Strings.open), 
    SMOKEALARM("smoke alarm", Strings.smoke_alarm),
    FLOODALARM("flood alarm", Strings.flood_alarm),
    NOT_IN_ALARM("not in alarm", Strings.alarm_no);
    
    public String label;
    public int resId;
    
    private SensorState(String label,int id) {
        this.label = label;
        this.resId = id;
    }
}
