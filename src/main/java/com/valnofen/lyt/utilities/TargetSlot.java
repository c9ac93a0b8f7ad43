/*
 * A grid slot at a row and column with spans and a label, holding Capability targets in one of two
 * modes. In plain mode the given capability is the default target. In alternate mode it is the
 * primary target, paired with an alternate target and index. The getters check the mode, so the
 * fields of the other mode read as null.
 */
package com.valnofen.lyt.utilities;

import com.valnofen.lyt.device3.Capability;

public class TargetSlot {

	private int rowIndex;
	private int columnIndex;
	private int rowSpan;
	private int columnSpan;
	private String label;
	private Capability defaultTarget = null;
	private Capability primaryTarget = null;
	private Capability alternateTarget = null;
	private boolean alternate;
	private int alternateIndex;

	public TargetSlot(int row, int column, int rspan, int cspan, String label, Capability primary, boolean alternate, int alternateIndex, Capability alternateTarget) {
		this.rowIndex = row;
		this.columnIndex = column;
		this.rowSpan = rspan;
		this.columnSpan = cspan;
		this.label = label;
		this.alternate = alternate;
		// The mode decides which field receives the same primary argument; in plain mode the
		// alternate arguments are dropped.
		if (alternate) {
			this.primaryTarget = primary;
			this.alternateIndex = alternateIndex;
			this.alternateTarget = alternateTarget;
		} else {
			this.defaultTarget = primary;
		}
	}

	public int getRowIndex() {
		return rowIndex;
	}
	
	public int getColumnIndex() {
		return columnIndex;
	}
	
	/**
	 * Reads 0 in plain mode, because it is only assigned in alternate mode.
	 */
	public int getAlternateIndex() {
		return alternateIndex;
	}
	
	public int getColumnSpan() {
		return columnSpan;
	}
	
	public String getLabel() {
		return label;
	}
	
	/**
	 * Null in alternate mode, even though a capability was passed in.
	 */
	public Capability getDefaultTarget() {
		if (alternate) {
			return null;
		} else {
			return defaultTarget;
		}
	}
	
	/**
	 * Non-null only in alternate mode, and only when a capability was passed.
	 */
	public Capability getPrimaryTarget() {
		if (alternate) {
			return primaryTarget;
		} else {
			return null;
		}	
	}
	
	/**
	 * Like getPrimaryTarget, this is gated on alternate mode.
	 */
	public Capability getAlternateTarget() {
		if (alternate) {
			return alternateTarget;
		} else {
			return null;
		}	
	}

	public boolean isAlternate() {
		return alternate;
	}

	public boolean isValid() {
		return true;
	}
}
