/*
 * Models a device of the RS family that is built from a JSON object and written back to JSON by
 * describe. The constructor reads id, description, type and reachability. Depending on the type,
 * it then reads a numeric state or a remote program from TAG_DATA, and finally builds the
 * capability list for that type. describe writes the same keys back, putting state or remote
 * program under TAG_DATA and adding the capability list. Capabilities are always derived from the
 * type, never read from the input JSON.
 */
package com.valnofen.lyt.log.device;

import android.util.Log;

import com.valnofen.lyt.device3.Activatable;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.CapabilitiesList;
import com.valnofen.lyt.device3.CapabilityType;
import com.valnofen.lyt.device3.WidgetArray;
import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.disconnect.DisconnectionCache;
import com.valnofen.lyt.log.DebugLog;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.utilities.Language;
import com.valnofen.lyt.utilities.LocaleHelper;
import com.valnofen.lyt.utilities.TraceLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class RsDevice extends Activatable {

    /**
     * Raw state integer read only for PIR, MTV, magnet and siren types; for other types it keeps
     * the default 0.
     */
    private int state;
    /**
     * Set only for the remote type, so it stays null for every other type.
     */
    private WidgetArray remoteProgram;

    private TraceLogger logger;
    /**
     * A JSONException from any required key is logged and rethrown as a new JSONException carrying
     * only the message. TAG_DATA is required for every type, even ones that read nothing from it.
     */
    public RsDevice(JSONObject jsonObject) throws JSONException {
        super(DeviceType.RS_DEV);
        try {
            int type = jsonObject.getInt("TAG_DEV_TYPE");
            this.setId(jsonObject.getInt("UID"));

            this.setDescription(jsonObject.getString("TAG_DESCRIPTION"));

            this.setType(DeviceType.findByCode(type));
            this.setActive(jsonObject.getBoolean("TAG_REACHABLE"));
            JSONObject dataObj=jsonObject.getJSONObject("TAG_DATA");
            if (type == DeviceType.RS_PIR.code ||
                    type == DeviceType.RS_MTV.code ||
                    type == DeviceType.RS_MAGNET.code ||
                    type == DeviceType.RS_SIREN.code) {
                setState(dataObj.getInt("TAG_STATE"));
            } else if (type == DeviceType.RS_REMOTE.code) {
                // A missing or unparsable TAG_REMOTE_PROG does not fail construction; it falls
                // back to a new WidgetArray of size 4.
                try {
                    setRemoteProgram(WidgetArray.fromJson(jsonObject.getJSONObject("TAG_DATA").getJSONArray("TAG_REMOTE_PROG")));
                }
                catch (JSONException e) {
                    setRemoteProgram(new WidgetArray(4));
                }
            }

            // The type is looked up again by code. Types without a case, including remote, reach
            // the default branch and get a fresh list with nothing added.
            buildCapabilities(DeviceType.findByCode(type));

        } catch (JSONException exc) {
            Log.d("RSDeviceObj", "error constructing the RSDeviceObj from jsonObj: " + exc.getMessage());
            throw new JSONException(exc.getMessage());
        }

    }

    /**
     * Replaces the capabilities field with a list chosen by device type. If a Capability cannot be
     * built, the exception is only logged, so construction still finishes.
     */
    private void buildCapabilities(DeviceType deviceType) {
        switch (deviceType) {
            // MTV, PIR and magnet types share one capability list holding a single "Input"
            // capability described by the ALARM key.
            case RS_MTV:
            case RS_PIR:
            case RS_MAGNET:
                try {
                    Capability capability = new Capability("Input", CapabilityType.SIMPLE);
                    capability.setInputDescription(InputState.ALARM, InputState.ALARM.key);
                    // The list is assigned only after the capability has been configured, so a
                    // failure in setInputDescription leaves the field unassigned.
                    capabilities = new CapabilitiesList();
                    capabilities.addCapability(capability);
                } catch (IllegalArgumentException e) {
                    logger.logInfo("Error during LYT_CapabilitysList creation " + e.getMessage());
                } catch (JSONException e) {
                    logger.logInfo("Error during LYT_CapabilitysList creation " + e.getMessage());
                }
                break;
            // A siren gets four capabilities in this order: ON input, OFF input, ACTIVATION output
            // (code 4) and DEACTIVATION output (code 5). Each has English, Italian and French
            // labels resolved from the enums' resource ids.
            case RS_SIREN: {
                String enText;
                String itText;
                String frText;
                try {
                    /** Generate label/action key value pair for RS_SIREN */
                    /** Capability List (I + I + O + O) */
                    /** Input */
                    enText = LocaleHelper.getLocalizedString(Language.ENGLISH, InputState.ON.value);
                    itText = LocaleHelper.getLocalizedString(Language.ITALIAN, InputState.ON.value);
                    frText = LocaleHelper.getLocalizedString(Language.FRENCH, InputState.ON.value);
                    // Inputs pass 0 as the final argument, whereas outputs pass their action code.
                    Capability onCapability = new Capability("Input", InputState.ON.key, enText, itText, frText, CapabilityType.SIMPLE, 0);
                    /** Input */
                    enText = LocaleHelper.getLocalizedString(Language.ENGLISH, InputState.OFF.value);
                    itText = LocaleHelper.getLocalizedString(Language.ITALIAN, InputState.OFF.value);
                    frText = LocaleHelper.getLocalizedString(Language.FRENCH, InputState.OFF.value);
                    Capability offCapability = new Capability("Input", InputState.OFF.key, enText, itText, frText, CapabilityType.SIMPLE, 0);
                    /** Output */
                    enText = LocaleHelper.getLocalizedString(Language.ENGLISH, OutputAction.ACTIVATION.resourceId);
                    itText = LocaleHelper.getLocalizedString(Language.ITALIAN, OutputAction.ACTIVATION.resourceId);
                    frText = LocaleHelper.getLocalizedString(Language.FRENCH, OutputAction.ACTIVATION.resourceId);
                    Capability output_1_capability = new Capability("Output", OutputAction.ACTIVATION.label, enText, itText, frText, CapabilityType.SIMPLE, OutputAction.ACTIVATION.code);
                    /** Output */
                    enText = LocaleHelper.getLocalizedString(Language.ENGLISH, OutputAction.DEACTIVATION.resourceId);
                    itText = LocaleHelper.getLocalizedString(Language.ITALIAN, OutputAction.DEACTIVATION.resourceId);
                    frText = LocaleHelper.getLocalizedString(Language.FRENCH, OutputAction.DEACTIVATION.resourceId);
                    Capability output_2_capability = new Capability("Output", OutputAction.DEACTIVATION.label, enText, itText, frText, CapabilityType.SIMPLE, OutputAction.DEACTIVATION.code);
                    // The list is created only after all four capabilities are built, so a label
                    // or constructor failure leaves the list unassigned rather than partly filled.
                    capabilities = new CapabilitiesList();
                    capabilities.addCapability(onCapability);
                    capabilities.addCapability(offCapability);
                    capabilities.addCapability(output_1_capability);
                    capabilities.addCapability(output_2_capability);
                } catch (IllegalArgumentException e) {
                    logger.logInfo("Error during LYT_CapabilitysList creation " + e.getMessage());
                } catch (JSONException e) {
                    logger.logInfo("Error during LYT_CapabilitysList creation " + e.getMessage());
                }
                break;
            }
            default:
                capabilities = new CapabilitiesList();

        }
    }

    /**
     * Writes the keys the constructor reads, plus TAG_PROT_TYPE fixed at 2 and
     * TAG_CAPABILITY_LIST. If any put throws, it logs the error and returns null, so callers must
     * handle a null result.
     */
    @Override
    public JSONObject describe(ProtocolVersion protocolVersion) {

        int type = this.getType().code;

        JSONObject rsObj = new JSONObject();
        // TAG_DATA is always written. It stays an empty object for types that are neither
        // state-carrying nor remote.
        JSONObject dataObj = new JSONObject();
        try {
            rsObj.put("TAG_PROT_TYPE", 2);
            rsObj.put("UID", this.getId());
            rsObj.put("TAG_DESCRIPTION", this.getDescription());
            rsObj.put("TAG_DEV_TYPE", type);
            rsObj.put("TAG_REACHABLE", this.getActive());

            // The siren is included here, as in the constructor, so its state round-trips through
            // TAG_STATE.
            if (type == DeviceType.RS_PIR.code ||
                    type == DeviceType.RS_MTV.code ||
                    type == DeviceType.RS_SIREN.code ||
                    type == DeviceType.RS_MAGNET.code) {
                dataObj.put("TAG_STATE", this.getState());
                DeviceType tmpType = DeviceType.findByCode(type);
                int devId = this.getId();
                // Only emits a debug line about the disconnection cache; the result does not
                // affect the returned JSON.
                DebugLog.log("is disconnected "+ DisconnectionCache.getInstance().isDisconnectionExpired(tmpType,devId));
            } else if (type==DeviceType.RS_REMOTE.code) {
                dataObj.put("TAG_REMOTE_PROG", remoteProgram.toJson());
            }

            rsObj.put("TAG_DATA", dataObj);

            rsObj.put("TAG_CAPABILITY_LIST",capabilities.toJson());

            return rsObj;


        } catch (JSONException exc) {

            new TraceLogger(this).logInfo("error constructing the jsonObj: " + exc.getMessage());
        }
        return null;
    }

    /**
     * Every RsDevice reports the constant 0x0A, whatever its type.
     */
    @Override
    public int getDefaultId() {
        return 0x0A;
    }

    /**
     * Stored without range checks, and describe writes it back unchanged.
     */
    public void setState(int state) {
        this.state = state;
    }
    public void setRemoteProgram(WidgetArray program) {
        this.remoteProgram = program;
    }

    public int getState() {
        return state;
    }
}
