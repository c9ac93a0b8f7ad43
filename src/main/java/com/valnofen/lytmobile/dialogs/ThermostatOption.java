/*
 * One grid entry for ThermostatDialog: a mode label plus a selection flag.
 */
package com.valnofen.lytmobile.dialogs;

public class ThermostatOption {

	private String label;
	/**
	 * 1 when selected, 0 otherwise; OptionAdapter shades the row only for 1.
	 */
	private int selected;
	final ThermostatDialog dialog;

	public ThermostatOption(ThermostatDialog th, String str, int select) {
		this.dialog = th;
		this.label = str;
		this.selected = select;
	}

	public String getLabel() {
		return label;
	}

	public void setSelected(int select) {
		selected = select;
	}

	public int getSelected() {
		return selected;
	}

}
