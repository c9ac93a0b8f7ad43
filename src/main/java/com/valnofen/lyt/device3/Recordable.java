/*
 * Lets callers set a device's recording flag, as DlinkCamera does.
 */
package com.valnofen.lyt.device3;

public interface Recordable {
    public void setRecording(boolean recording);
}
