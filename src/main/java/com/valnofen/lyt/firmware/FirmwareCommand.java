/*
 * Enumerates the firmware and ROM update operations, each holding a fixed lowercase text value in
 * the package-visible field value.
 */
package com.valnofen.lyt.firmware;

public enum FirmwareCommand {
	
	FIRMWARE_UPDATE("firmware_update"),
	GET_STATUS("get_status"),
	CHECK_FIRMWARE_UPDATE("check_firmware_update"),
	CHECK_ROM_UPDATE("check_rom_update"),
	START_ROM_UPDATE("start_rom_update"),
	GET_STATUS_ROM_UPDATE("getstatus_rom_update");

	String value;
	
	FirmwareCommand(String value) {
		this.value = new String(value);
	}
	
}
