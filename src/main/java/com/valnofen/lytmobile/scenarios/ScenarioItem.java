/*
 * Holds one scenario entry: a device or rule reference made of type and number, a label, a primary
 * target capability, an optional alternate one, a checked flag for multi-select and a position. It
 * is built either from explicit values or from a SlotDescriptor. It can take its label, number and
 * type from an AbstractDevice, and resolve() looks the reference back up in the application's
 * device or rule lists.
 */
package com.valnofen.lytmobile.scenarios;

import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.Rule;
import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.utilities.SlotDescriptor;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.util.ArrayList;
import java.util.Iterator;

public class ScenarioItem {
	private DeviceType type;
	private int code;
	private int number;
	private String label;
	private Capability target;
	private boolean hasAlternateTarget;
	private Capability alternate;
	/**
	 * Selection state used by the list's action mode; neither constructor sets it, so it starts
	 * false.
	 */
	private boolean checked;
	private int position;

	public ScenarioItem(int code, int number, DeviceType type, String label,
			Capability target, Capability alternateTarget, int sequence) {
		this.code = code;
		this.label = label;
		this.alternate = alternateTarget;
		this.target = target;
		this.hasAlternateTarget = alternateTarget != null;
		this.type = type;
		this.number = number;
		setPosition(sequence);
	}

	/**
	 * Maps slot fields onto item fields: index to code, label to label, height to the DeviceType
	 * code, width to number and depth to position.
	 */
	public ScenarioItem(SlotDescriptor slot) {
		this.code = slot.getIndex();
		this.label = slot.getLabel();
		this.alternate = slot.getSecondaryTarget();
		this.target = slot.getPrimaryTarget();
		this.hasAlternateTarget = this.alternate != null;
		this.type = DeviceType.findByCode(slot.getHeight());
		this.number = slot.getWidth();
		setPosition(slot.getDepth());
	}

	public String getLabel() {
		return this.label;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void loadFrom(AbstractDevice device) {
		this.label = device.getDescription();
		this.number = device.getId();
		this.type = device.getType();
	}

	public void setTarget(Capability target) {
		this.target = target;
	}

	public void setType(DeviceType type) {
		this.type = type;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public Capability getTarget() {
		return this.target;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Passing null clears the alternate but leaves hasAlternateTarget unchanged.
	 */
	public void setAlternate(Capability alternate) {
		this.alternate = alternate;
		if (alternate != null) {
			this.hasAlternateTarget = true;
		}
	}

	public Capability getAlternate() {
		return this.alternate;
	}

	public boolean hasAlternate() {
		return this.hasAlternateTarget;
	}

	public DeviceType getType() {
		return this.type;
	}

	public boolean isChecked() {
		return this.checked;
	}

	public int getNumber() {
		return this.number;
	}

	/**
	 * Returns the live object this item refers to, or null when nothing matches or when the type
	 * passes neither the isAboveZwave/isIpCamera checks nor equals RULE.
	 */
	public AbstractDevice resolve() {
		AbstractDevice result = null;
		if (DeviceType.isAboveZwave(this.type.code)
				|| DeviceType.isIpCamera(this.type.code)) {
			// The first device whose type and id both equal this item's type and number wins, and
			// the loop stops there.
			Iterator iterator = MobileApplication.getFilteredDevices(false, ListFilter.FILTER_ALL).iterator();
			while(iterator.hasNext()) {
				AbstractDevice device = (AbstractDevice) iterator.next();
				if ((device.getType().equals(this.type))
						&& (device.getId() == this.number)) {
					result = device;
					break;
				}
			}
		} else {
			switch (this.type) {
			case RULE:
				// the last rule with a matching id is taken
				Iterator ruleIterator = ((ArrayList<Rule>) MobileApplication.getRules(false)).iterator();
				while (ruleIterator.hasNext()) {
					Rule rule = (Rule) ruleIterator.next();
					if (rule.getId() == this.number) {
						result = rule;
					}
				}
				break;
			default:
				break;
			}
		}
		return result;
	}

	public int getPosition() {
		return this.position;
	}
}
