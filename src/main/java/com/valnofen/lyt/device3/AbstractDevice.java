package com.valnofen.lyt.device3;

import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.utilities.DeviceType;

import org.json.JSONObject;

public abstract class AbstractDevice {

	/**
	 * -1 until setId is called.
	 */
	protected int id  = -1;
	protected DeviceType type;
	protected String description = "LYTDeviceSuperObjDescription";
	/**
	 * Null until a subclass fills it in.
	 */
	protected CapabilitiesList capabilities;
	public boolean descriptionChanged=false;

	public abstract JSONObject describe(ProtocolVersion protocolVersion);


	public AbstractDevice(DeviceType type) {
		this.type = type;
	}

	public void setType(DeviceType type) {
		this.type = type;
	}

	public void setDescription(String description) {
		// Set on every call, even when the text is unchanged.
		this.descriptionChanged = true;
		this.description = description;
	}

	/*returns the default id for this type of devices*/
	public int getDefaultId(){
		return -1;
	}

	/*returns the hub's prot_type of this device: 1 Z-Wave, 2 ZigBee, 4 on-board keys, -1 none*/
	public int getProtocolCode(){
		return this instanceof ZwDevice ? 1 : this instanceof ZBDevice ? 2 : this instanceof CapacitiveKeysDevice ? 4 : -1;
	}

	/*sets id and returns the provided value*/
	public int setId(int id){
		this.id = id;
		return id;
	}

	/*getters*/
	public DeviceType getType() {
		return type;
	}
	public String getDescription() {
		return description;
	}
	public int getId() {
		return id;
	}
	public CapabilitiesList getCapabilities() {
		return capabilities;
	}

}
