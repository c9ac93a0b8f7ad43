package com.valnofen.lyt.device3;

import com.lib.res.Strings;

/**
 * key is the JSON key for each value. DURATION_TIME uses "TAG_REGISTER", so its key does not
 * follow its name.
 */
public enum Attribute {
    TEMPERATURE("TAG_TEMPERATURE", Strings.temperature), 
    HUMIDITY("TAG_HUMIDITY", Strings.humidity), 
    SMOKE("TAG_SMOKE", Strings.nest_smoke),
    CO("TAG_CO", Strings.nest_co), 
    MODE("TAG_MODE", Strings.mode), 
    SAVING_ENERGY("TAG_SAVING_ENERGY", Strings.saving_energy),
    MODES("TAG_MODES", Strings.modes), 
    TARGET_TEMPERATURE("TAG_TARGET_TEMPERATURE", Strings.target_temp),
    TARGET_HIGH_TEMPERATURE("TAG_TARGET_HIGH_TEMPERATURE", Strings.target_temperature_high),
    TARGET_LOW_TEMPERATURE("TAG_TARGET_LOW_TEMPERATURE", Strings.target_temperature_low), 
    STATE("TAG_STATE", Strings.state),
    DIMMER("TAG_DIMMER", Strings.dimmer_value), 
    COLOR("TAG_COLOR", Strings.led_color),
    LUMINANCE("TAG_LUMINANCE", Strings.luminescence),
    DURATION_TIME("TAG_REGISTER", Strings.register),
    ENERGY("TAG_ENERGY", Strings.energy);

    public String key;
    public int resId;

    private Attribute(String key, int resId) {
        this.key = key;
        this.resId = resId;
    }
    
    /**
     * Exact, case-sensitive match on key. Null or unknown keys give null, and
     * fromKey("TAG_REGISTER") returns DURATION_TIME.
     */
    static Attribute fromKey(String key) {

        if (key != null) {
            for (Attribute b : Attribute.values()) {
                if (b.key.compareTo(key) == 0) {
                    return b;
                }
            }
        }
        return null;
    }
    
}
