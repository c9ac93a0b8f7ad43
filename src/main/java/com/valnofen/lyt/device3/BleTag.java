/*
 * A BleDevice fixed to DeviceType.BLE_DEV. Its describe writes the same keys as BleDevice except
 * TAG_DEVICE_TYPE, so passing its output to the BleDevice JSON constructor throws JSONException.
 */
package com.valnofen.lyt.device3;

import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.utilities.TraceLogger;
import org.json.JSONException;
import org.json.JSONObject;

public class BleTag extends BleDevice {

    public BleTag() {
        super(DeviceType.BLE_DEV);
        this.logger = new TraceLogger(BleTag.class);
    }

    @Override
    public JSONObject describe(ProtocolVersion protocolVersion) {
        JSONObject jsonTag =  new JSONObject();
        try {
            jsonTag.put("TAG_ID", getId());
            jsonTag.put("BLE_NAME", getDescription());
            jsonTag.put("BLE_ADDRESS", getAddress());
            jsonTag.put("TAG_BLUETOOH_TYPE", getBluetoothType());
        } catch (JSONException ex) {
            final TraceLogger logger = new TraceLogger(this);
            logger.logInfo("error constructing the jsonObj: " + ex.getMessage());
            // Returns null instead of a partial object on failure.
            jsonTag = null;
        }
        return jsonTag;
    }

}
