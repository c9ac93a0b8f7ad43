/*
 * Declares a single no-argument onTick callback for implementers.
 */
package com.valnofen.lyt.wifi;

public interface WifiCallback {

    void onTick();
}
