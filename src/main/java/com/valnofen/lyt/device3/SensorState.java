package com.valnofen.lyt.device3;

import com.torrinor.lytmobile.R;

/**
 * Entries shared with AlarmStatus use the same label and R.string entry. CLOSED and OPENED map to
 * R.string.close and R.string.open.
 */
public enum SensorState {
    ACTIVITED("activated", R.string.activated), 
    ALARM("alarm", R.string.alarm), 
    CLOSED("closed", R.string.close),
    DEACTIVATED("deactivated", R.string.deactivated), 
    NONE("none", R.string.none), 
    OFF("off", R.string.off), 
    ON("on", R.string.on), 
    OPENED("opened", R.string.open), 
    SMOKEALARM("smoke alarm", R.string.smoke_alarm),
    FLOODALARM("flood alarm", R.string.flood_alarm),
    NOT_IN_ALARM("not in alarm", R.string.alarm_no);
    
    public String label;
    public int resId;
    
    private SensorState(String label,int id) {
        this.label = label;
        this.resId = id;
    }
}
