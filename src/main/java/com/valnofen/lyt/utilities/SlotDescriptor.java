/*
 * Value object for one slot: an index, width, height and depth, a label, and primary and secondary
 * Capability targets. All fields are set once in the constructor and read through getters; there
 * are no setters.
 */
package com.valnofen.lyt.utilities;

import com.valnofen.lyt.device3.Capability;

public class SlotDescriptor {
	private int index;
	private int width;
	private int height;
	private int depth;
	private String label;
	private Capability primaryTarget;
	private Capability secondaryTarget;
	
	/**
	 * The label comes last in the arguments, after both capabilities, so callers must not pass it
	 * in field order.
	 */
	public SlotDescriptor(int index, int width, int height, int depth, Capability primary, Capability secondary, String label) {
		this.index = index;
		this.label = label;
		this.width = width;
		this.height = height;
		this.depth = depth;
		this.primaryTarget = primary;
		this.secondaryTarget = secondary;
	}
	
	public int getDepth() {
		return depth;
	}
	
	
	public int getIndex() {
		return index;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
	
	public Capability getPrimaryTarget() {
		return primaryTarget;
	}
	
	public Capability getSecondaryTarget() {
		return secondaryTarget;
	}
	
	public String getLabel() {
		return label;
	}
	
}
