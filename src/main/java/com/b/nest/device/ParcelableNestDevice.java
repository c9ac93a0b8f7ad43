package com.b.nest.device;

import android.os.Parcel;
import android.os.Parcelable;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link android.os.Parcelable} base model object for Nest devices
 * implements standard serialization helpers for storing of common Nest Device info.
 */
abstract class ParcelableNestDevice extends NestDeviceBase implements Parcelable {

    @SuppressWarnings("unused")
    private static final String tag = ParcelableNestDevice.class.getSimpleName();

    private final String deviceId;
    private final String locale;
    private final String softwareVersion;
    private final String structureId;
    private String name;
    private final String model;
    private final String lastConnection;
    private final boolean online2;

    protected ParcelableNestDevice(Parcel in) {
        // The first int in the parcel becomes the base online flag, while category, id and device
        // type are fixed values.
        super(com.valnofen.lyt.utilities.DeviceType.NONE, -1, ParcelUtils.readBoolean(in), DeviceType.BASE_DEVICE);
        // These fields are read in a fixed order, so reordering the reads changes which value
        // lands in which field.
        deviceId = in.readString();
        locale = in.readString();
        softwareVersion = in.readString();
        structureId = in.readString();
        name = in.readString();
        model = in.readString();
        lastConnection = in.readString();
        online2 = ParcelUtils.readBoolean(in);
    }

    /**
     * Returns null instead of passing on a JSONException from populateJson.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            populateJson(json);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Writes the common device info of this object into the given json object
     *
     * @param json the json object to fill
     * @throws JSONException
     */
    protected void populateJson(JSONObject json) throws JSONException {
        // Only the common keys are written here; name and model are not put into the object.
        json.put("device_id", deviceId);
        json.put("locale", locale);
        json.put("software_version", softwareVersion);
        json.put("structure_id", structureId);
        json.put("last_connection", lastConnection);
        json.put("is_online", online2);

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The leading int is the base online flag read by the Parcel constructor; strings follow
        // in the same order it reads them, and online2 goes last as an int of 1 or 0.
        ParcelUtils.writeBoolean(dest, online2);
        dest.writeString(deviceId);
        dest.writeString(locale);
        dest.writeString(softwareVersion);
        dest.writeString(structureId);
        dest.writeString(name);
        dest.writeString(model);
        dest.writeString(lastConnection);
        ParcelUtils.writeBoolean(dest, online2);
    }


}
