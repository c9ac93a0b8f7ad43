/*
 * Names the capability kinds with the string label that identifies each one. Three labels come
 * from getName of command classes, and fromLabel maps a label back to its constant.
 */
package com.valnofen.lyt.device3;

import com.valnofen.lyt.commands.ColorRgbCommand;
import com.valnofen.lyt.commands.DefaultValues;
import com.valnofen.lyt.commands.RegisterCommand;

public enum CapabilityType {
    SIMPLE("SIMPLE"), 
    SET_COLOR_RGB(ColorRgbCommand.getName()), 
    COMPLEX("COMPLEX"), 
    THREE_STATE("3_STATES"), 
    BOOLEAN_STATE("BOOLEAN_STATE"), 
    SWITCH("SWITCH"), 
    SET_N_VALUES("SET_N_VALUES"), 
    CAPABILITY_LIST("CAPABILITY_LIST"), 
    SET_VALUE("SET_VALUE"), 
    REGISTER(RegisterCommand.getName()), 
    DEFAULT_VALUES(DefaultValues.getName());
    
    public String label;

    CapabilityType(final String label) {
        this.label = label;
    }
    
    /**
     * Exact, case-sensitive match over values(). A null or unmatched label returns null; for
     * example "3_STATES" gives THREE_STATE.
     */
    static CapabilityType fromLabel(String label) {

        if (label != null) {
            for (CapabilityType b : CapabilityType.values()) {
                if (b.label.compareTo(label) == 0) {
                    return b;
                }
            }
        }
        return null;
    }
}
