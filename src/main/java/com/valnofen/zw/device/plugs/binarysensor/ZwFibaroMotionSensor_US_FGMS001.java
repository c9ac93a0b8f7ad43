/*
 * Empty subclass that reuses every field of ZwFibaroMotionDetectorPlug unchanged.
 */
package com.valnofen.zw.device.plugs.binarysensor;

public class ZwFibaroMotionSensor_US_FGMS001 extends ZwFibaroMotionDetectorPlug {

}
