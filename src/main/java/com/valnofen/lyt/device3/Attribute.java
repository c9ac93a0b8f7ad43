/*
 * Maps each measured or controlled device attribute to the JSON key it is stored under and an
 * R.string resource for its display name. fromKey turns a key read from JSON back into its
 * constant.
 */
package com.valnofen.lyt.device3;

import com.torrinor.lytmobile.R;

public enum Attribute {
    TEMPERATURE("TAG_TEMPERATURE", R.string.temperature), 
    HUMIDITY("TAG_HUMIDITY", R.string.humidity), 
    SMOKE("TAG_SMOKE", R.string.nest_smoke),
    CO("TAG_CO", R.string.nest_co), 
    MODE("TAG_MODE", R.string.mode), 
    SAVING_ENERGY("TAG_SAVING_ENERGY", R.string.saving_energy),
    MODES("TAG_MODES", R.string.modes), 
    TARGET_TEMPERATURE("TAG_TARGET_TEMPERATURE", R.string.target_temp),
    TARGET_HIGH_TEMPERATURE("TAG_TARGET_HIGH_TEMPERATURE", R.string.target_temperature_high),
    TARGET_LOW_TEMPERATURE("TAG_TARGET_LOW_TEMPERATURE", R.string.target_temperature_low), 
    STATE("TAG_STATE", R.string.state),
    DIMMER("TAG_DIMMER", R.string.dimmer_value), 
    COLOR("TAG_COLOR", R.string.led_color),
    LUMINANCE("TAG_LUMINANCE", R.string.luminescence),
    /**
     * DURATION_TIME is keyed as TAG_REGISTER, so fromKey("TAG_REGISTER") returns DURATION_TIME.
     */
    DURATION_TIME("TAG_REGISTER", R.string.register),
    ENERGY("TAG_ENERGY", R.string.energy);

    public String key;
    public int resId;

    private Attribute(String key, int resId) {
        this.key = key;
        this.resId = resId;
    }
    
    /**
     * Linear search over values() with an exact, case-sensitive match. A null or unknown key
     * returns null; for example "TAG_CO" gives CO but "tag_co" gives null.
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
