/*
 * Two comparison operators, each with its symbol and an R.string resource for display.
 */
package com.valnofen.lyt.device3;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.LytApplication;

public enum Comparison {
    GREATER_THAN(">", R.string.greater_than), 
    LESSER_THAN("<", R.string.lesser_than);

    public String symbol;
    public int resId;

    private Comparison(String name, int resId) {
        this.symbol = name;
        this.resId = resId;
    }

    /**
     * Resolves each resId through the application context in declaration order, so labels[0] holds
     * the GREATER_THAN text and labels[1] the LESSER_THAN text.
     */
    public static String[] getLabels() {
        String[] labels = new String[values().length];
        int index = 0;
        for (Comparison value : values()) {
            labels[index] = LytApplication.getAppContext().getString(value.resId);
            index++;
        }

        return labels;
    }
    
}
