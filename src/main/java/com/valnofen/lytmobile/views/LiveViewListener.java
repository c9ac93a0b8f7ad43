/*
 * Callbacks a host receives for the live view's start/stop and flash buttons.
 */
package com.valnofen.lytmobile.views;

public interface LiveViewListener {
    public void onStartStopClicked(boolean isLiving);

    public void onBulbChanged(boolean isBulbOn);
}
