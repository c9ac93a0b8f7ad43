/*
 * Models an IP camera as a recordable device. It is built either from explicit connection details,
 * which also form the snapshot image URL, or from JSON, whose key names depend on the protocol
 * version found in Protocol_Version. describe writes the same version-dependent keys plus
 * Protocol_Version, so JSON it produces for a version is read back with matching keys. The two
 * constructors that take arguments call initCapabilities, which sets the capability list that
 * describe serialises under TAG_CAPABILITY_LIST.
 */
package com.valnofen.lyt.device3;

import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.device.action.ActionType;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.utilities.TraceLogger;
import org.json.JSONException;
import org.json.JSONObject;

public class DlinkCamera extends AbstractDevice implements Recordable {

    /**
     * Holds the version detected or defaulted at construction; in the JSON constructor it chooses
     * which keys are read.
     */
    private ProtocolVersion protocolVersion;

    private String imageUrl = "";
    private String username = "";
    private String password = "";
    private String port = "";
    private String ip = "";
    private String macId = "";
    private boolean recording = false;
    /**
     * Set only by the JSON constructor, the one path here that logs through it.
     */
    private TraceLogger logger;

//    CONSTRUCTORS
    public DlinkCamera() {
        super(DeviceType.DLINK);
        this.description = "";
        this.protocolVersion = ProtocolVersion.getDefault();
    }

    public DlinkCamera(String username, String password, String port, int dlinkId,
            String description, String ip, String macId) {
        super(DeviceType.DLINK);
        final String imgUrl = "http://" + username + ":" + password + "@" + ip + "/image/jpeg.cgi";
        this.imageUrl = imgUrl;
        this.username = username;
        this.password = password;
        this.port = port;
        this.id = dlinkId;
        this.ip = ip;
        this.description = description;
        this.macId = macId;
        this.protocolVersion = ProtocolVersion.getDefault();
        this.recording = false;
        try {
            this.initCapabilities();
        } catch (JSONException | IllegalArgumentException ex) {
        }
    }

    public DlinkCamera(JSONObject jsonObj) {
        super(DeviceType.DLINK);
        // The logger is created first so the catch block below can use it.
        this.logger = new TraceLogger(this);
        try {
            // A missing or non-integer Protocol_Version falls back to V0, which selects the
            // DLINK_-prefixed keys.
            protocolVersion = ProtocolVersion.fromCode(jsonObj.getInt("Protocol_Version"));
        } catch (JSONException je) {
            protocolVersion = ProtocolVersion.V0;
        }

        final ProtocolKeys pk = getKeyNames(protocolVersion);
        // Fields are read in order, so a missing required key stops parsing there. Later fields
        // keep their defaults and initCapabilities is skipped.
        try {
            this.username = jsonObj.getString(pk.usernameKey);
            this.password = jsonObj.getString(pk.passwordKey);
            this.port = jsonObj.getString(pk.portKey);
            this.ip = jsonObj.getString(pk.ipKey);
            this.id = jsonObj.getInt("ID");
            this.description = jsonObj.getString(pk.nameKey);
            // The image URL is optional and defaults to an empty string, unlike the other
            // connection fields, which getString requires.
            this.imageUrl = jsonObj.optString(pk.urlKey, "");

            this.recording = jsonObj.has("TAG_REC") ? jsonObj.getBoolean("TAG_REC") : false;
            this.initCapabilities();
        } catch (JSONException ex) {
            logger.logInfo("error constructing the LYT_DLINK from jsonObj: " + ex.getMessage());
        }
    }
    
//    PRIVATE METHODS
    private void initCapabilities() throws JSONException {
        // Each Capability takes an io type string, one of those CapabilitiesList filters on, and a
        // CapabilityType.
        Capability cap = new Capability("Protocol", CapabilityType.SIMPLE);
        cap.setActionDescription(StreamCommand.START_LIVE.resId, StreamCommand.START_LIVE.code, StreamCommand.START_LIVE.label);

        cap = new Capability("Protocol", CapabilityType.SIMPLE);
        cap.setActionDescription(StreamCommand.STOP_LIVE.resId, StreamCommand.STOP_LIVE.code, StreamCommand.STOP_LIVE.label);

        // The streaming capability keeps its own variable because cap is reassigned for each later
        // capability.
        final Capability streaming = new Capability("Protocol", CapabilityType.SIMPLE);
        streaming.setActionDescription(StreamCommand.STREAMING.resId, StreamCommand.STREAMING.code, StreamCommand.STREAMING.label);

        // Register capability for a duration in milliseconds, from 2000 to 120000 in steps of
        // 1000, which gives 119 selectable values.
        cap = new Capability("Output", CapabilityType.REGISTER);
        cap.setValueName(Attribute.DURATION_TIME);
        cap.setValueUnit(Unit.MILISECOND);
        cap.setValueType(ValueType.TIME);
        cap.setRange(new double[]{2000, 120000});
        cap.setStep(1000);

        cap = new Capability("Output", CapabilityType.SIMPLE);
        cap.setActionDescription(ActionType.STOP_REGISTRATION.messageResId, ActionType.STOP_REGISTRATION.code, ActionType.STOP_REGISTRATION.label);

        // only the streaming and stop-registration capabilities are published
        this.capabilities = new CapabilitiesList();
        // The order fixes the indexes. streaming is a Protocol entry and lands under TAG_PROTOCOL,
        // while cap, now the stop-registration capability, is the list's only Output, so
        // getOutput(0) returns it.
        this.capabilities.addCapability(streaming);
        this.capabilities.addCapability(cap);
    }

// PUBLIC METHODS
    @Override
    public JSONObject describe(ProtocolVersion version) {
        // Returns null if any put fails. The keys follow the version argument, not the instance's
        // protocolVersion, and Protocol_Version records that choice for the reader.
        JSONObject jsonDlink = new JSONObject();
        final ProtocolKeys pk = getKeyNames(version);
        try {
            jsonDlink.put("ID", getId());
            jsonDlink.put(pk.ipKey, getIp());
            jsonDlink.put(pk.nameKey, getName());
            jsonDlink.put(pk.passwordKey, getPassword());
            jsonDlink.put(pk.portKey, getPort());
            jsonDlink.put(pk.urlKey, getImageUrl());
            jsonDlink.put(pk.usernameKey, getUsername());
            jsonDlink.put("TAG_DEV_TYPE", type.code);
            jsonDlink.put("TAG_CAPABILITY_LIST", this.capabilities.toJson());
            jsonDlink.put("TAG_MAC_ID", this.macId);
            jsonDlink.put("TAG_REC", recording);
            jsonDlink.put("Protocol_Version", version.getCode());
        } catch (JSONException ex) {
            final TraceLogger logger = new TraceLogger(this);
            logger.logInfo("error constructing the jsonObj: " + ex.getMessage());
            jsonDlink = null;
        }
        return jsonDlink;
    }

    @Override
    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean getRecording() {
        return recording;
    }

    /**
     * A null version is treated as V0. V1 and later use plain keys and earlier versions use the
     * DLINK_ prefix; for example V0 gives ipKey "DLINK_IP" and V1 gives "IP". Each call makes a
     * new ProtocolKeys.
     */
    public ProtocolKeys getKeyNames(ProtocolVersion version) {
        final ProtocolKeys pk = new ProtocolKeys();
        final ProtocolVersion v = (version == null) ? ProtocolVersion.V0 : version;
        if (v.isAtLeast(ProtocolVersion.V1)) {
            pk.ipKey = "IP";
            pk.nameKey = "NAME";
            pk.urlKey = "URL";
            pk.usernameKey = "USERNAME";
            pk.passwordKey = "PASSWORD";
            pk.portKey = "PORT";
        } else {
            pk.ipKey = "DLINK_IP";
            pk.nameKey = "DLINK_NAME";
            pk.urlKey = "DLINK_URL";
            pk.usernameKey = "DLINK_USERNAME";
            pk.passwordKey = "DLINK_PASSWORD";
            pk.portKey = "DLINK_PORT";
        }
        return pk;
    }

    public String getIp() {
        return this.ip;
    }

    public String getName() {
        return this.description;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getUsername() {
        return this.username;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPort() {
        return this.port;
    }

}
