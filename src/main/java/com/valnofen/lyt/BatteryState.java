/*
 * Static fields shared by the battery receivers; level is -1 until known.
 */
package com.valnofen.lyt;

public class BatteryState {
    static boolean charging = false;
    static boolean usbPlugged = false;
    static boolean acPlugged = false;
    static int level = -1;
}
