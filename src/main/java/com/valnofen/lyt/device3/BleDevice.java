/*
 * Models a Bluetooth device on top of AbstractDevice. The JSON constructor fills address, name, id
 * and Bluetooth type from the same keys that describe writes, so describe output can be read back
 * into a new instance. Apart from the device type lookup, both parsing and serialising catch
 * JSONException and log it through a TraceLogger instead of passing it on.
 */
package com.valnofen.lyt.device3;

import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.utilities.TraceLogger;
import org.json.JSONException;
import org.json.JSONObject;

public class BleDevice extends AbstractDevice {

    protected TraceLogger logger;
    protected String address = "";
    protected int bluetoothType;

//    CONSTRUCTORS
    public BleDevice(DeviceType type) {
        super(type);
        this.logger = new TraceLogger(BleDevice.class);
    }
    
    public BleDevice(JSONObject jsonObj) throws JSONException {
        // The device type is read outside the try, so a missing or non-integer TAG_DEVICE_TYPE
        // throws JSONException to the caller.
        super(DeviceType.findByCode(jsonObj.getInt("TAG_DEVICE_TYPE")));
        this.logger = new TraceLogger(this);
        // Setters run in order, so if one key is missing, the earlier fields stay set and the
        // later ones are never assigned, keeping their defaults such as address "" and
        // bluetoothType 0.
        try {
            this.setAddress(jsonObj.getString("BLE_ADDRESS"));
            this.setDescription(jsonObj.getString("BLE_NAME"));
            this.setDeviceId(jsonObj.getInt("TAG_ID"));
            this.setBluetoothType(jsonObj.getInt("TAG_BLUETOOH_TYPE"));
        } catch (JSONException ex) {
            logger.logInfo("error constructing the LYT_BleDeviceObj from jsonObj: " + ex.getMessage());
        }
    }

//    PUBLIC METHODS
    public int getBluetoothType() {
        return this.bluetoothType;
    }

    @Override
    public JSONObject describe(ProtocolVersion protocolVersion) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("TAG_ID", getId());
            obj.put("BLE_NAME", getDescription());
            obj.put("BLE_ADDRESS", getAddress());
            obj.put("TAG_DEVICE_TYPE", getType().code);
            obj.put("TAG_BLUETOOH_TYPE", getBluetoothType());
        } catch (JSONException ex) {
            final TraceLogger logger = new TraceLogger(this);
            logger.logInfo("error constructing the jsonObj: " + ex.getMessage());
            // Callers get null instead of a partly filled object when any put fails.
            obj = null;
        }
        return obj;
    }

    protected void setDeviceId(int id) {
        this.id = id;
    }

    public void setBluetoothType(int type) {
        this.bluetoothType = type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
    
}
