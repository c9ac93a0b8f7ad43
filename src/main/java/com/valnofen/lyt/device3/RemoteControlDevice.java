package com.valnofen.lyt.device3;

import android.util.Log;

import com.valnofen.lyt.remote.IrBrand;
import com.valnofen.lyt.remote.IrCodeset;
import com.valnofen.lyt.remote.IrDeviceType;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.apn.ProtocolVersion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is mirrored in json, and the setters update both so describe and toString show the
 * current state.
 */
public class RemoteControlDevice extends Activatable {
    private IrDeviceType deviceType;
    private IrBrand brand;
    private IrCodeset codeset;
    private boolean visible;
    private boolean animate;
    private int background;
    private JSONObject json;

    /**
     * Creates a new LYT_RemoteControlDevice object.
     *
     * @param id as the Remote Control id
     * @param devType as the Device Type to emulate
     * @param brand as a brand of codeset
     * @param codeset as the codeset used by the remote control
     */
    public RemoteControlDevice(int id, IrDeviceType devType, IrBrand brand, IrCodeset codeset) {
        super(DeviceType.IR_REMOTE_CONTROL);
        this.id = id;
        // Derived from the id, e.g. id 7 gives "Remote control 7".
        description = "Remote control " + id;
        this.deviceType = devType;
        this.brand = brand;
        this.codeset = codeset;
        // New remotes start hidden, with animated buttons and background 1.
        this.visible = false;
        animate = true;
        background = 1;
        json = new JSONObject();
        try {
            json.put("TAG_DEVICETYPE", devType.getLabel());
            json.put("TAG_BRAND", brand.getLabel());
            json.put("TAG_CODESET", codeset.getLabel());
            json.put("TAG_ID", id);
            json.put("TAG_NAME", description);
            json.put("TAG_VISIBLE", visible);
            json.put("TAG_ANIMATE", animate);
            json.put("TAG_BACKGROUND", background);
        } catch (JSONException e) {
            Log.e("LYT_RemoteControlObj",
                    "Error during LYT_RemoteControlObj creation: it's impossible to put some parametres");
        }
    }

    /**
     * Creates a new LYT_RemoteControlDevice object from a configuration JSON.
     *
     * @param jsonObj as the JSONObject representing the input configuration
     */
    public RemoteControlDevice(JSONObject jsonObj) {
        super(DeviceType.IR_REMOTE_CONTROL);
        // The given object is kept, not copied, so later setters also change the caller's
        // JSONObject.
        this.json = jsonObj;
        // If a key is missing, fields read before it stay set, the rest keep their defaults, and
        // the error is only logged.
        try {
            deviceType = IrDeviceType.fromLabel(jsonObj
                    .getString("TAG_DEVICETYPE"));
            brand = IrBrand.fromLabel(jsonObj.getString("TAG_BRAND"));
            codeset = IrCodeset.fromLabel(jsonObj
                    .getString("TAG_CODESET"));
            id = jsonObj.getInt("TAG_ID");
            // TAG_NAME is not read; the description is always rebuilt from the id.
            description = "Remote control " + jsonObj.getInt("TAG_ID");
            visible = jsonObj.getBoolean("TAG_VISIBLE");
            animate = jsonObj.getBoolean("TAG_ANIMATE");
            background = jsonObj
                    .getInt("TAG_BACKGROUND");

        } catch (JSONException e) {
            Log.e("LYT_RemoteControlObj",
                    "Error during LYT_RemoteControlObj creation: it's impossible to get some parametres");
        }

    }

    /**
     * Returns the json of this instance, or null if it is not valid.
     */
    @Override
    public JSONObject describe(ProtocolVersion protocol) {
        // The protocol is ignored, and the stored object itself is returned, so changes to it
        // alter this device.
        return isValid() ? json : null;
    }

    public void setBackground(int background) {
        this.background = background;
        try {
            json.put("TAG_BACKGROUND", background);
        } catch (JSONException e) {
        }
    }

    public void setVisible(boolean isVisible) {
        this.visible = isVisible;
        try {
            json.put("TAG_VISIBLE", isVisible);
        } catch (JSONException e) {
        }
    }

    /**
     * Checks if the given object is for a valid LYT remote control.
     *
     * @return true if the object is a valid remote control object. False otherwise.
     */
    public boolean isValid() {
        // Only the json is checked, not the fields, and only that the three labels are present;
        // each failure returns false at once.
        boolean res = false;
        boolean checkDeviceType;
        boolean checkBrand;
        boolean checkCodeset;

        // check if the devicetype is not null
        try {
            checkDeviceType = json.getString("TAG_DEVICETYPE") != null;

            if (!checkDeviceType) {
                Log.e("LYT_RemoteControlObj - Logical Error",
                        "The DeviceType don't have to be null!");
                return res;
            }
        } catch (JSONException e) {
            Log.e("LYT_RemoteControlObj",
                    "Error during LYT_RemoteControlObj checklogical: it's impossible to get the devicetype!");
            return res;
        }

        // check if the brand is not null
        try {
            checkBrand = json.getString("TAG_BRAND") != null;

        } catch (JSONException e) {
            Log.e("LYT_RemoteControlObj",
                    "Error during LYT_RemoteControlObj checklogical: it's impossible to get the brand!");
            return res;
        }

        if (!checkBrand) {
            Log.e("LYT_RemoteControlObj - Logical Error",
                    "The Brand don't have to be null!");
            return res;
        }

        // check if the codeset is not null
        try {
            checkCodeset = json.getString("TAG_CODESET") != null;

        } catch (JSONException e) {
            Log.e("LYT_RemoteControlObj",
                    "Error during LYT_RemoteControlObj checklogical: it's impossible to get the codeset!");
            return res;
        }

        if (!checkCodeset) {
            Log.e("LYT_RemoteControlObj - Logical Error",
                    "The Codeset don't have to be null!");
            return res;
        }

        // all checks passed
        res = true;
        return res;
    }

    @Override
    public int setId(int newId) {
        try {
            json.put("TAG_ID", newId);
        } catch (JSONException e) {
        }
        id = newId;
        return newId;
    }

    public void setAnimate(boolean animateButtons) {
        this.animate = animateButtons;
        try {
            json.put("TAG_ANIMATE", animateButtons);
        } catch (JSONException e) {
        }
    }

    /**
     * Gets the deviceType
     *
     * @return the deviceType
     */
    public IrDeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * Gets the brand
     *
     * @return the brand
     */
    public IrBrand getBrand() {
        return brand;
    }

    /**
     * Gets the codeset
     *
     * @return the codeset
     */
    public IrCodeset getCodeset() {
        return codeset;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isAnimate() {
        return animate;
    }

    public int getBackground() {
        return background;
    }

    /**
     * Returns a string representation of this object
     */
    @Override
    public String toString() {
        // This shows json, which after a partial load may hold values the fields lack.
        return json.toString();
    }
}
