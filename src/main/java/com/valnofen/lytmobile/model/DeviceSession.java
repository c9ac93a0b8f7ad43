/*
 * Pairs a current device (action) with an ordered list of capabilities. getInfo, getDetail and
 * getCount read from the action and throw a NullPointerException while it is null, as after clear.
 * clear drops both the device and all items.
 */
package com.valnofen.lytmobile.model;

import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.utilities.DeviceType;

import java.util.ArrayList;

/** * Holds the session for a device together with a list of {@link Capability} items */
public class DeviceSession {

	/**
	 * Raw list that addItem fills only with Capability objects. getItems returns this same list,
	 * so changes made through it affect this session.
	 */
	private ArrayList items = new ArrayList();
	private AbstractDevice action = null;

	public AbstractDevice getAction() {
		return action;
	}

	public void setAction(AbstractDevice action) {
		this.action = action;
	}

	public void addItem(Capability item) {
		items.add(item);
	}

	public DeviceType getInfo() {
		return action.getType();
	}

	public String getDetail() {
		return action.getDescription();
	}

	public int getCount() {
		return action.getId();
	}

	public ArrayList getItems() {
		return items;
	}

	public void clear() {
		action = null;
		items.clear();
	}

	public Capability getFirstItem() {
		// Returns null when the list is empty.
		return items.size() > 0 ? (Capability) items.get(0) : null;
	}
}
