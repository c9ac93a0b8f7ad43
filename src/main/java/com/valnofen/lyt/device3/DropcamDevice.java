/*
 * Models a networked camera device on top of AbstractDevice. Its fields come from arguments or
 * from a JSON object, and describe writes them back out. The JSON key names depend on the protocol
 * version: getFieldNames picks them, and the JSON constructor and describe both use it, so data
 * written for one version reads back under the same version. setUpProtocols builds the capability
 * list that describe serializes, and the constructors call it once the identifying fields are set.
 */
package com.valnofen.lyt.device3;

import org.json.JSONException;
import org.json.JSONObject;

import com.valnofen.lyt.device.action.ActionType;
import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.utilities.TraceLogger;

public class DropcamDevice extends AbstractDevice
  implements Recordable
{
  private String imageUrl = "";
  private String username = "";
  private String password = "";
  private String uid = "";
  private boolean tagRecording = false;
  private TraceLogger logger;
  private ProtocolVersion protocolVersion;

  public DropcamDevice()
  {
    super(DeviceType.DROPCAM);
    this.description = "";
    this.protocolVersion = ProtocolVersion.getDefault();
  }

  public DropcamDevice(String username, String password, int id, String description, String uid)
  {
    super(DeviceType.DROPCAM);
    this.username = username;
    this.password = password;
    this.uid = uid;
    this.imageUrl = ("https://nexusapi.dropcam.com/get_image?width=800&uuid=" + getUid());
    this.id = id;
    this.description = description;
    this.protocolVersion = ProtocolVersion.getDefault();
    try {
      setUpProtocols();
    }
    catch (IllegalArgumentException localIllegalArgumentException) {
    }
    catch (JSONException localJSONException)
    {
    }
  }

  public DropcamDevice(JSONObject jsonObj)
  {
    super(DeviceType.DROPCAM);
    try
    {
      // A missing Protocol_Version means the data predates versioning, so the V0 key names are
      // used.
      this.protocolVersion = ProtocolVersion.fromCode(jsonObj.getInt("Protocol_Version"));
    }
    catch (JSONException e) {
      this.protocolVersion = ProtocolVersion.V0;
    }
    try {
      FieldNames fieldNames = getFieldNames(this.protocolVersion);
      // These reads run in order, and the first missing key stops the rest; fields not yet read
      // keep their initial values, and setUpProtocols runs only after all five reads succeed.
      this.username = jsonObj.getString(fieldNames.usernameKey);
      this.password = jsonObj.getString(fieldNames.passwordKey);
      this.id = jsonObj.getInt("ID");
      this.uid = jsonObj.getString(fieldNames.uidKey);
      this.description = jsonObj.getString(fieldNames.nameKey);
      setUpProtocols();
      // Read after the capabilities are built, so a missing TAG_REC only leaves recording false.
      this.tagRecording = jsonObj.getBoolean("TAG_REC");
    } catch (JSONException ex) {
      this.logger = new TraceLogger(this);
      this.logger.logInfo("error constructing the LYT_DROPCAM from jsonObj: " + ex.getMessage());
    }
  }

  private void setUpProtocols() throws JSONException {
    Capability protocol_simple_start = new Capability("Protocol", CapabilityType.SIMPLE);
    protocol_simple_start.setActionDescription(ProtocolCommand.START_LIVE.resourceId, ProtocolCommand.START_LIVE.code, ProtocolCommand.START_LIVE.label);

    Capability protocol_simple_stop = new Capability("Protocol", CapabilityType.SIMPLE);
    protocol_simple_stop.setActionDescription(ProtocolCommand.STOP_LIVE.resourceId, ProtocolCommand.STOP_LIVE.code, ProtocolCommand.STOP_LIVE.label);

    Capability protocol_simple_streaming = new Capability("Protocol", CapabilityType.SIMPLE);
    protocol_simple_streaming.setActionDescription(ProtocolCommand.STREAMING.resourceId, ProtocolCommand.STREAMING.code, ProtocolCommand.STREAMING.label);

    Capability output_register = new Capability("Output", CapabilityType.REGISTER);

    Capability output_stop = new Capability("Output", CapabilityType.SIMPLE);
    output_stop.setActionDescription(ActionType.STOP_REGISTRATION.messageResId, ActionType.STOP_REGISTRATION.code, ActionType.STOP_REGISTRATION.label);
    output_register.setValueName(Attribute.DURATION_TIME);
    output_register.setValueUnit(Unit.MILISECOND);
    output_register.setValueType(ValueType.TIME);
    output_register.setRange(new double[] { 2000.0D, 120000.0D });
    output_register.setStep(1000.0D);

    // only streaming and stop are exposed as capabilities
    this.capabilities = new CapabilitiesList();
    this.capabilities.addCapability(protocol_simple_streaming);
    this.capabilities.addCapability(output_stop);
  }

  @Override
  public JSONObject describe(ProtocolVersion protocolVersion) {
    JSONObject jsonObj = new JSONObject();
    // Keys follow the version the caller asks for, not the one stored in the device, and
    // Protocol_Version records that choice. For example, describe(V1) writes NAME, USERNAME,
    // PASSWORD and CODE, which the JSON constructor reads back under V1.
    FieldNames fieldNames = getFieldNames(protocolVersion);
    try {
      jsonObj.put("ID", getId());
      jsonObj.put(fieldNames.nameKey, getName());
      jsonObj.put(fieldNames.passwordKey, getPassword());
      jsonObj.put(fieldNames.usernameKey, getUsername());
      jsonObj.put("TAG_DEV_TYPE", this.type.code);
      jsonObj.put("TAG_CAPABILITY_LIST", this.capabilities.toJson());
      jsonObj.put(fieldNames.uidKey, this.uid);
      jsonObj.put("TAG_REC", isTagRecording());
      jsonObj.put("Protocol_Version", protocolVersion.getCode());
    }
    catch (JSONException ex) {
      new TraceLogger(this).logInfo("error constructing the jsonObj: " + ex.getMessage());
      // Any failed put gives null rather than a partly filled object.
      jsonObj = null;
    }
    return jsonObj;
  }

  @Override
  public void setRecording(boolean recording) {
    this.tagRecording = recording;
  }
  public boolean isTagRecording() {
    return this.tagRecording;
  }

  // JSON keys differ between protocol V0 and V1 and later
  public FieldNames getFieldNames(ProtocolVersion protocolVersion) {
    FieldNames fieldNames = new FieldNames();
    // A null version is treated as V0. Each call returns a new FieldNames, so callers may change
    // it freely.
    if (protocolVersion == null) {
      protocolVersion = ProtocolVersion.V0;
    }
    if (protocolVersion.isAtLeast(ProtocolVersion.V1)) {
      fieldNames.nameKey = "NAME";

      fieldNames.usernameKey = "USERNAME";
      fieldNames.passwordKey = "PASSWORD";
      fieldNames.uidKey = "CODE";
    } else {
      fieldNames.nameKey = "DROPCAM_NAME";

      fieldNames.usernameKey = "DROPCAM_USERNAME";
      fieldNames.passwordKey = "DROPCAM_PASSWORD";
      fieldNames.uidKey = "TAG_UID";
    }
    return fieldNames;
  }

  public String getUid() {
    return this.uid;
  }
  public String getName() { return this.description; } 
  public String getUsername() { return this.username; } 
  public String getPassword() {
    return this.password;
  }
}
