/*
 * Base model for Nest devices. It passes the category to the parent constructor, assigns the id
 * through setId, and keeps an online flag and a Nest device type.
 */
package com.b.nest.device;

import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.device3.AbstractDevice;

import org.json.JSONObject;

public class NestDeviceBase extends AbstractDevice {

    protected String typeName = "NESTDeviceSuperObjStructure";
    private boolean online;
    private DeviceType deviceType;

    public NestDeviceBase(com.valnofen.lyt.utilities.DeviceType category, int id, boolean online, DeviceType deviceType) {
        super(category);
        setId(id);
        this.online = online;
        this.deviceType = deviceType;
    }

    @Override
    public JSONObject describe(ProtocolVersion protocolVersion) {
        // Empty for every protocol version, so none of the fields above are included.
        return new JSONObject();
    }

    @Override
    public int getDefaultId() {
        return 3;
    }
}
