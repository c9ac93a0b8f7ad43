/*
 * Base for devices that carry an on/off flag on top of AbstractDevice; the flag starts false and
 * changes only through setActive.
 */
package com.valnofen.lyt.device3;

import com.valnofen.lyt.utilities.DeviceType;

public abstract class Activatable extends AbstractDevice {
    private boolean active = false;

    public Activatable(DeviceType deviceTypePhilips) {
        super(deviceTypePhilips);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean getActive() {
        return active;
    }
}
