/*
 * Immutable snapshot of the hub's battery: the level, the charging flag and the two power sources,
 * all set once in the constructor.
 */
package com.valnofen.lyt.battery;

/**
 * The hub's battery state as read from its battery-status reply.
 */
public class BatteryStatus {

	private final int level;
	private final boolean charging;
	private final boolean acCharging;
	private final boolean usbCharging;

	public BatteryStatus(int level, boolean charging, boolean acCharging, boolean usbCharging) {
		this.level = level;
		this.charging = charging;
		this.acCharging = acCharging;
		this.usbCharging = usbCharging;
	}

	/** Charge level in percent. */
	public int getLevel() {
		return level;
	}

	public boolean isCharging() {
		return charging;
	}

	/** True when the hub runs on its battery, with neither mains nor USB power. */
	public boolean isBatteryPowered() {
		// Example: acCharging false and usbCharging true gives false here and true from
		// isUsbPowered; the charging flag is not consulted.
		return !acCharging && !usbCharging;
	}

	public boolean isUsbPowered() {
		return usbCharging;
	}
}
