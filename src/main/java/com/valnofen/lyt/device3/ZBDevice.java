/*
 * Builds a Zigbee-style device model from a JSON object and writes it back out as JSON. The
 * constructor reads the protocol version, and from it the name of the id key. It then reads the
 * common fields, the type-specific state inside TAG_DATA and finally calls initCapabilities to
 * fill the inherited capabilities list. describe reverses the path: it writes the common fields,
 * the same type-specific state and the capability list. describe depends on the constructor having
 * run initCapabilities first, because it serializes capabilities without building them. The
 * private fields below are the state the two directions share, each filled only for the device
 * types that carry it.
 */
package com.valnofen.lyt.device3;

import android.util.Log;

import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.disconnect.DisconnectionCache;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.utilities.IdentifierKey;
import com.valnofen.lyt.utilities.KeyFactory;
import com.valnofen.lyt.utilities.Language;
import com.valnofen.lyt.utilities.LocaleHelper;
import com.valnofen.lyt.utilities.TraceLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The super call fixes the type to ZB_DEV, but the constructor later replaces it with the type
 * named by TAG_DEV_TYPE, so describe and initCapabilities see the concrete device type.
 */
public class ZBDevice extends Activatable {
    private TraceLogger logger = new TraceLogger(ZBDevice.class);

    // Devices protocol version
    public ProtocolVersion protocol;

    /**
     * JSON key for the protocol version code. The constructor reads it, and describe writes it
     * using the version it was asked to describe with.
     */
    public static String PROTOCOL_VERSION_KEY = "Protocol_Version";
    /**
     * Meaningful only for the lamp and for the plug, sensor, siren and dimmer group; other types
     * leave it at 0.
     */
    private int state;
    private float luminance;
    /**
     * RGB components as parsed by parseColor; set only for LED bulbs, otherwise null.
     */
    private int color[];
    /**
     * Set only for the remote type, either from TAG_REMOTE_PROG or as a default four-slot
     * WidgetArray.
     */
    private WidgetArray remoteProgram;

    private float temperature; // degrees celsius
    private float humidity;
    private float watt;
    /**
     * Held as an int; setDimmer truncates its float argument before storing it.
     */
    private int dimmer;

    /**
     * Any JSONException from a required field is logged and rethrown, so a half-filled device is
     * never returned to the caller.
     */
    public ZBDevice(JSONObject jsonData) throws JSONException {
        super(DeviceType.ZB_DEV);

        // A missing or non-integer Protocol_Version is not an error: the version silently becomes
        // V0.
        try {
            protocol = ProtocolVersion.fromCode(jsonData.getInt(PROTOCOL_VERSION_KEY));
        } catch (JSONException ex) {
            protocol = ProtocolVersion.V0;
        }

        // The protocol decides which JSON key holds the device id, so the same device can carry
        // its id under different names in different protocol versions.
        IdentifierKey KI = KeyFactory.createKey(protocol);

        try {
            // The raw type code is kept because it selects both the TAG_DATA branch below and the
            // capability set built at the end.
            int deviceType_code = jsonData.getInt("TAG_DEV_TYPE");
            setId(jsonData.getInt(KI.key));
            setDescription(jsonData.getString("TAG_DESCRIPTION"));
            setType(DeviceType.findByCode(deviceType_code));
            setActive(jsonData.getBoolean("TAG_REACHABLE"));

            // TAG_DATA is required for every type, even one that matches no branch below; if it is
            // absent, construction fails.
            JSONObject stateData = jsonData.getJSONObject("TAG_DATA");

            // Lamp state is a "R-G-B" colour string plus a state and a fractional luminance, for
            // example TAG_COLOR "255-128-0".
            if (deviceType_code == DeviceType.LED_LIGHT_BULBS.code) {

                setState(stateData.getInt("TAG_STATE"));
                setLuminance((float)stateData.getDouble("TAG_LUMINANCE"));
                setColor(parseColor(stateData.getString("TAG_COLOR")));

            } else if ((deviceType_code == DeviceType.YFPLUG.code) ||
                        (deviceType_code == DeviceType.BITRON_PIR_902010_22.code) ||
                        (deviceType_code == DeviceType.BITRON_MAGNETIC_902010_21.code) ||
                        (deviceType_code == DeviceType.BITRON_MAGNETIC2_902010_21A.code) ||
                        (deviceType_code == DeviceType.BITRON_SIREN_902010_29.code) ||
                        (deviceType_code == DeviceType.BITRON_SMOKE_902010_24.code)  ||
                        (deviceType_code == DeviceType.BITRON_DIMMER_902010_26.code) ||
                        (deviceType_code == DeviceType.YIFANG_SH650_MAGNETIC.code) ||
                        (deviceType_code == DeviceType.YIFANG_SH665_PIR.code) ||
                        (deviceType_code == DeviceType.BITRON_PLUG_902010_25.code)) {

                // Every type in this group carries TAG_STATE; the dimmer also requires TAG_DIMMER
                // and the plug also requires TAG_WATT, while the rest need nothing more.
                setState(stateData.getInt("TAG_STATE"));
                if (deviceType_code == DeviceType.BITRON_DIMMER_902010_26.code)
                    setDimmer(stateData.getInt("TAG_DIMMER"));
                else if (deviceType_code == DeviceType.BITRON_PLUG_902010_25.code)
                    setWatt((float) stateData.getDouble("TAG_WATT"));

            } else if (deviceType_code == DeviceType.BITRON_TEMP_HUM_902010_27.code) {

                // Each reading is a nested object whose TAG_VALUE holds the number; any unit
                // stored beside it is ignored here, and describe writes the units itself.
                JSONObject temp = stateData.getJSONObject("TAG_TEMPERATURE");
                setTemperature((float)temp.getDouble("TAG_VALUE"));
                JSONObject humidity = stateData.getJSONObject("TAG_HUMIDITY");
                setHumidity((float)humidity.getDouble("TAG_VALUE"));

            } else if (deviceType_code == DeviceType.BITRON_REMOTE_902010_23.code) {

                // A missing or malformed remote program is not fatal: the inner catch stops the
                // outer handler from aborting construction and falls back to a four-slot layout.
                try {
                    // Re-reads TAG_DATA from jsonData, so it is the same object held in stateData.
                    WidgetArray remoteProg = WidgetArray.fromJson(jsonData.getJSONObject("TAG_DATA").getJSONArray("TAG_REMOTE_PROG"));
                    setRemoteProgram(remoteProg);
                } catch (JSONException jsonX) {
                    setRemoteProgram(new WidgetArray(4)); // default layout for remote widgets
                }
            }

            // Runs after the fields are set and looks the type up again from the raw code; the
            // switch inside decides which inputs and outputs the device exposes.
            initCapabilities(DeviceType.findByCode(deviceType_code));

        } catch (JSONException jsonx) {
            // Only the message is carried into the rethrown exception; the original cause and
            // stack trace are not chained.
            Log.d("ZBDeviceObj", "error constructing the LYT_deviceObj from jsonObj: " + jsonx.getMessage());
            throw new JSONException(jsonx.getMessage());
        }
    }

    /**
     * Splits on hyphens and fills the array in order, for example "255-128-0" gives {255,128,0}
     * and "10-20" gives {10,20,0}. A non-numeric part throws NumberFormatException, which the
     * constructor's JSONException handler does not catch.
     */
    private int[] parseColor(String str_color) {
        int rgb[] = new int[3];
        String[] sValues = str_color.split("-");

        for (int i = 0; i < sValues.length; i++) {
            rgb[i] = Integer.valueOf(sValues[i]);
        }

        return rgb;
    }

    /**
     * Produces the hyphen-joined form that parseColor reads, for example {255,128,0} gives
     * "255-128-0", so a described lamp can be parsed back.
     */
    private String colorToString(int[] colorValue) {
        StringBuilder sb = new StringBuilder(String.valueOf(color[0])).append("-");
        sb.append(color[1]).append("-");
        sb.append(color[2]);

        return sb.toString();
    }

    /**
     * Each case assigns a fresh CapabilitiesList only after all its capabilities are built. An
     * IllegalArgumentException or JSONException is logged and swallowed, so construction goes on
     * without a new list.
     */
    private void initCapabilities(DeviceType devicetype) {

        switch (devicetype) {

            // Lamps expose two inputs (on, off) and three outputs (activate, deactivate, set RGB
            // colour), each with English, Italian and French text.
            case LED_LIGHT_BULBS:
                try {
                    //add capabilities
                    // inputs
                    // on
                    AlarmStatus msg_on = AlarmStatus.ON;
                    // Inputs use the AlarmStatus code as the localization key and id 0; outputs
                    // below use the ActionType2 resId for text and its id as the capability id.
                    int code_on = msg_on.code;
                    String EN_msg_on = LocaleHelper.getLocalizedString(Language.ENGLISH, code_on);
                    String IT_msg_on = LocaleHelper.getLocalizedString(Language.ITALIAN, code_on);
                    String FR_msg_on = LocaleHelper.getLocalizedString(Language.FRENCH, code_on);
                    Capability in_on = new Capability("Input", msg_on.label, EN_msg_on, IT_msg_on, FR_msg_on, CapabilityType.SIMPLE, 0);

                    // off
                    AlarmStatus msg_off = AlarmStatus.OFF;
                    int code_off = msg_off.code;
                    String EN_msg_off = LocaleHelper.getLocalizedString(Language.ENGLISH, code_off);
                    String IT_msg_off = LocaleHelper.getLocalizedString(Language.ITALIAN, code_off);
                    String FR_msg_off = LocaleHelper.getLocalizedString(Language.FRENCH, code_off);
                    Capability in_off = new Capability("Input", msg_off.label, EN_msg_off, IT_msg_off, FR_msg_off, CapabilityType.SIMPLE, 0);

                    //output
                    //activate
                    ActionType2 msg_activate = ActionType2.ACTIVATION;
                    int code_act = msg_activate.resId;
                    String EN_msg_act = LocaleHelper.getLocalizedString(Language.ENGLISH, code_act);
                    String IT_msg_act = LocaleHelper.getLocalizedString(Language.ITALIAN, code_act);
                    String FR_msg_act = LocaleHelper.getLocalizedString(Language.FRENCH, code_act);
                    Capability out_activate = new Capability("Output", msg_activate.label, EN_msg_act, IT_msg_act, FR_msg_act, CapabilityType.SIMPLE, msg_activate.id);

                    //deactivate
                    ActionType2 msg_deactivate = ActionType2.DEACTIVATION;
                    int code_deact = msg_deactivate.resId;
                    String EN_msg_deact = LocaleHelper.getLocalizedString(Language.ENGLISH, code_deact);
                    String IT_msg_deact = LocaleHelper.getLocalizedString(Language.ITALIAN, code_deact);
                    String FR_msg_deact = LocaleHelper.getLocalizedString(Language.FRENCH, code_deact);
                    Capability out_deactivate = new Capability("Output", msg_deactivate.label, EN_msg_deact, IT_msg_deact, FR_msg_deact, CapabilityType.SIMPLE, msg_deactivate.id);

                    //set rgb color
                    ActionType2 msg_rgb_color = ActionType2.SET_RGB_COLOR;
                    int code_rgb = msg_rgb_color.resId;
                    String EN_msg_rgb = LocaleHelper.getLocalizedString(Language.ENGLISH, code_rgb);
                    String IT_msg_rgb = LocaleHelper.getLocalizedString(Language.ITALIAN, code_rgb);
                    String FR_msg_rgb = LocaleHelper.getLocalizedString(Language.FRENCH, code_rgb);
                    Capability out_rgb = new Capability("Output", msg_rgb_color.label, EN_msg_rgb, IT_msg_rgb, FR_msg_rgb, CapabilityType.SET_COLOR_RGB, msg_rgb_color.id);

                    // The list is created only after every Capability constructor has succeeded,
                    // so an exception above leaves capabilities as it was before this call.
                    capabilities = new CapabilitiesList();

                    capabilities.addCapability(in_on);
                    capabilities.addCapability(in_off);

                    capabilities.addCapability(out_activate);
                    capabilities.addCapability(out_deactivate);
                    capabilities.addCapability(out_rgb);

                } catch (IllegalArgumentException iaex) {
                    logger.logInfo("Error during LYT_CapabilitysList creation " + iaex.getMessage());
                } catch (JSONException jsonex) {
                    logger.logInfo("Error during LYT_CapabilitysList creation " + jsonex.getMessage());
                }

                break;

            // Plugs, the dimmer and the siren share the lamp's on/off inputs and
            // activate/deactivate outputs but have no colour output.
            case YFPLUG:
            case BITRON_PLUG_902010_25:
            case BITRON_DIMMER_902010_26:
            case BITRON_SIREN_902010_29:

                try {

                    // on
                    AlarmStatus msg_on = AlarmStatus.ON;
                    int code_on = msg_on.code;
                    String EN_msg_on = LocaleHelper.getLocalizedString(Language.ENGLISH, code_on);
                    String IT_msg_on = LocaleHelper.getLocalizedString(Language.ITALIAN, code_on);
                    String FR_msg_on = LocaleHelper.getLocalizedString(Language.FRENCH, code_on);
                    Capability in_on = new Capability("Input", msg_on.label, EN_msg_on, IT_msg_on, FR_msg_on, CapabilityType.SIMPLE, 0);

                    // off
                    AlarmStatus msg_off = AlarmStatus.OFF;
                    int code_off = msg_off.code;
                    String EN_msg_off = LocaleHelper.getLocalizedString(Language.ENGLISH, code_off);
                    String IT_msg_off = LocaleHelper.getLocalizedString(Language.ITALIAN, code_off);
                    String FR_msg_off = LocaleHelper.getLocalizedString(Language.FRENCH, code_off);
                    Capability in_off = new Capability("Input", msg_off.label, EN_msg_off, IT_msg_off, FR_msg_off, CapabilityType.SIMPLE, 0);

                    //output
                    //activate
                    ActionType2 msg_activate = ActionType2.ACTIVATION;
                    int code_act = msg_activate.resId;
                    String EN_msg_act = LocaleHelper.getLocalizedString(Language.ENGLISH, code_act);
                    String IT_msg_act = LocaleHelper.getLocalizedString(Language.ITALIAN, code_act);
                    String FR_msg_act = LocaleHelper.getLocalizedString(Language.FRENCH, code_act);
                    Capability out_activate = new Capability("Output", msg_activate.label, EN_msg_act, IT_msg_act, FR_msg_act, CapabilityType.SIMPLE, msg_activate.id);

                    //deactivate
                    ActionType2 msg_deactivate = ActionType2.DEACTIVATION;
                    int code_deact = msg_deactivate.resId;
                    String EN_msg_deact = LocaleHelper.getLocalizedString(Language.ENGLISH, code_deact);
                    String IT_msg_deact = LocaleHelper.getLocalizedString(Language.ITALIAN, code_deact);
                    String FR_msg_deact = LocaleHelper.getLocalizedString(Language.FRENCH, code_deact);
                    Capability out_deactivate = new Capability("Output", msg_deactivate.label, EN_msg_deact, IT_msg_deact, FR_msg_deact, CapabilityType.SIMPLE, msg_deactivate.id);

                    capabilities = new CapabilitiesList();

                    capabilities.addCapability(in_on);
                    capabilities.addCapability(in_off);

                    capabilities.addCapability(out_activate);
                    capabilities.addCapability(out_deactivate);

                    // Only the dimmer gains a fifth capability, an integer set-value output
                    // limited to 1 through 255 in steps of 1, which matches the int kept in the
                    // dimmer field.
                    if (devicetype == DeviceType.BITRON_DIMMER_902010_26) {
                        ActionType2 msg_setDimmer = ActionType2.SET_VALUE;
                        int code_dim = msg_setDimmer.resId;
                        String EN_msg_dim = LocaleHelper.getLocalizedString(Language.ENGLISH, code_dim);
                        String IT_msg_dim = LocaleHelper.getLocalizedString(Language.ITALIAN, code_dim);
                        String FR_msg_dim = LocaleHelper.getLocalizedString(Language.FRENCH, code_dim);

                        // Unlike the other capabilities, this one takes its label from the English
                        // localized text rather than from an enum label.
                        Capability out_dim = new Capability("Output", EN_msg_dim, EN_msg_dim, IT_msg_dim, FR_msg_dim, CapabilityType.SET_VALUE, msg_setDimmer.id);
                        out_dim.setValueName(Attribute.DIMMER);
                        out_dim.setValueUnit(Unit.VALUE);
                        out_dim.setValueType(ValueType.INTEGER);
                        out_dim.setRange(new double[] {1,255});
                        out_dim.setStep(1);

                        capabilities.addCapability(out_dim);
                    }

                } catch (IllegalArgumentException iaex) {
                    logger.logInfo("Error during LYT_CapabilitysList creation " + iaex.getMessage());
                } catch (JSONException jsonex) {
                    logger.logInfo("Error during LYT_CapabilitysList creation " + jsonex.getMessage());
                }

                break;

            // The temperature and humidity sensor exposes two complex inputs with value ranges
            // instead of on/off levels.
            case BITRON_TEMP_HUM_902010_27:

                try {

                    // temperature
                    Capability in_temp = new Capability("Input", CapabilityType.COMPLEX);
                    in_temp.setValueName(Attribute.TEMPERATURE);
                    in_temp.setValueUnit(Unit.Celsius);
                    in_temp.setValueType(ValueType.DOUBLE);
                    // From -20 to 50 °C in 0.5 steps gives 141 selectable values: -20, -19.5 and
                    // so on up to 50.
                    in_temp.setRange(new double[] {-20, 50});
                    in_temp.setStep(0.5);

                    // humidity
                    Capability in_hum = new Capability("Input", CapabilityType.COMPLEX);
                    in_hum.setValueName(Attribute.HUMIDITY);
                    in_hum.setValueUnit(Unit.PERCENTAGE);
                    in_hum.setValueType(ValueType.INTEGER);
                    // Humidity is an integer percentage from 20 to 90 in steps of 1.
                    in_hum.setRange(new double[]{20, 90});
                    in_hum.setStep(1);

                    capabilities = new CapabilitiesList();
                    capabilities.addCapability(in_temp);
                    capabilities.addCapability(in_hum);

                } catch (IllegalArgumentException iaex) {
                    logger.logInfo("Error during LYT_CapabilitysList creation " + iaex.getMessage());
                } catch (JSONException jsonex) {
                    logger.logInfo("Error during LYT_CapabilitysList creation " + jsonex.getMessage());
                }

                break;

            // PIR and magnetic sensors only report, so both capabilities are inputs whose level
            // descriptions mark the alarm and the not-in-alarm states.
            case BITRON_PIR_902010_22:
            case BITRON_MAGNETIC_902010_21:
            case BITRON_MAGNETIC2_902010_21A:
            case YIFANG_SH650_MAGNETIC:
            case YIFANG_SH665_PIR:

                try {
                    // alarm state notification
                    Capability out_alarm = new Capability("Input", CapabilityType.SIMPLE);
                    // Registered as an Input despite the out_ prefix of the variable name.
                    out_alarm.setLevelDescription(AlarmStatus.ALARM, AlarmStatus.ALARM.label);

                    // not in alarm
                    Capability out_noalarm = new Capability("Input", CapabilityType.SIMPLE);
                    out_noalarm.setLevelDescription(AlarmStatus.NOT_IN_ALARM, AlarmStatus.NOT_IN_ALARM.label);

                    capabilities = new CapabilitiesList();
                    capabilities.addCapability(out_alarm);
                    capabilities.addCapability(out_noalarm);

                } catch (IllegalArgumentException iaex) {
                    logger.logInfo("Error during LYT_CapabilitysList creation " + iaex.getMessage());
                } catch (JSONException jsonex) {
                    logger.logInfo("Error during LYT_CapabilitysList creation " + jsonex.getMessage());
                }

                break;

            // The smoke detector mirrors the motion and contact sensors but reports SMOKEALARM as
            // its alarm level.
            case BITRON_SMOKE_902010_24:

                try {
                    // smoke alarm state notification
                    Capability out_smoke = new Capability("Input", CapabilityType.SIMPLE);
                    out_smoke.setLevelDescription(AlarmStatus.SMOKEALARM, AlarmStatus.SMOKEALARM.label);

                    // not in alarm
                    Capability out_noalarm = new Capability("Input", CapabilityType.SIMPLE);
                    out_noalarm.setLevelDescription(AlarmStatus.NOT_IN_ALARM, AlarmStatus.NOT_IN_ALARM.label);

                    capabilities = new CapabilitiesList();
                    capabilities.addCapability(out_smoke);
                    capabilities.addCapability(out_noalarm);

                } catch (IllegalArgumentException iaex) {
                    logger.logInfo("Error during LYT_CapabilitysList creation " + iaex.getMessage());
                } catch (JSONException jsonex) {
                    logger.logInfo("Error during LYT_CapabilitysList creation " + jsonex.getMessage());
                }

                break;
            // Every type without its own case, the remote included, gets an empty list, so
            // describe still has something to serialize.
            default:
                capabilities = new CapabilitiesList();
        }
    }

    private void setWatt(float value) {
        this.watt = value;
    }

    /**
     * Truncates toward zero, for example 127.9 becomes 127; the constructor always passes an int,
     * so nothing is lost there.
     */
    private void setDimmer(float value) {
        this.dimmer = (int)value;
    }

    /**
     * Returns a JSONObject containing the description of this device.
     * @return JSONObject containing the description of this device, or null on error.
     */
    @Override
    public JSONObject describe(ProtocolVersion ver) {
        // The type code read here selects the same data branches as the constructor, keeping both
        // directions in step.
        int dev_type_code = getType().code;
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonData =  new JSONObject();

        try {
            // The id key comes from the requested version, not from the version stored in
            // protocol, so the output matches the Protocol_Version written below.
            IdentifierKey KI = KeyFactory.createKey(ver);

            jsonObj.put("TAG_PROT_TYPE", 2);
            jsonObj.put(KI.key, getId());
            // Reachability is recomputed from the disconnection cache for this type and id, so it
            // can differ from the TAG_REACHABLE value passed to setActive during construction.
            jsonObj.put("TAG_REACHABLE", !DisconnectionCache.getInstance().isDisconnectionExpired(DeviceType.findByCode(dev_type_code), this.getId()));
            jsonObj.put("TAG_DESCRIPTION", getDescription());
            jsonObj.put("TAG_DEV_TYPE", dev_type_code);
            // Writing the version used for the id key lets the constructor choose the same key
            // when this JSON is parsed again.
            jsonObj.put(PROTOCOL_VERSION_KEY, ver.getCode());

            // Lamp output mirrors the constructor's input, with colour turned back into "R-G-B"
            // form.
            if (dev_type_code == DeviceType.LED_LIGHT_BULBS.code) {
                jsonData.put("TAG_STATE", getState());
                jsonData.put("TAG_LUMINANCE", getLuminance());
                jsonData.put("TAG_COLOR", colorToString(getColor()));
            } else if ((dev_type_code == DeviceType.YFPLUG.code) ||
                    (dev_type_code == DeviceType.BITRON_PIR_902010_22.code) ||
                    (dev_type_code == DeviceType.BITRON_SIREN_902010_29.code) ||
                    (dev_type_code == DeviceType.BITRON_MAGNETIC_902010_21.code) ||
                    (dev_type_code == DeviceType.BITRON_MAGNETIC2_902010_21A.code) ||
                    (dev_type_code == DeviceType.YIFANG_SH650_MAGNETIC.code) ||
                    (dev_type_code == DeviceType.YIFANG_SH665_PIR.code) ||
                    (dev_type_code == DeviceType.BITRON_SMOKE_902010_24.code) ||
                    (dev_type_code == DeviceType.BITRON_DIMMER_902010_26.code) ||
                    (dev_type_code == DeviceType.BITRON_PLUG_902010_25.code)) {
                // This group lists the same types as the constructor's group, so every type that
                // read TAG_STATE writes it back, plus the dimmer or watt value.
                jsonData.put("TAG_STATE", getState());
                if (dev_type_code == DeviceType.BITRON_DIMMER_902010_26.code)
                    jsonData.put("TAG_DIMMER", getDimmer());
                if (dev_type_code == DeviceType.BITRON_PLUG_902010_25.code)
                    jsonData.put("TAG_WATT", getWatt());
            } else if (dev_type_code == DeviceType.BITRON_TEMP_HUM_902010_27.code) {

                // Each sensor value is written as a nested object with its unit symbol, the shape
                // the constructor reads TAG_VALUE from.
                JSONObject jTemp = new JSONObject();
                jTemp.put("TAG_VALUE", getTemperature());
                jTemp.put("TAG_UNIT", Unit.Celsius.symbol);
                jsonData.put("TAG_TEMPERATURE", jTemp);

                JSONObject jHum = new JSONObject();
                jHum.put("TAG_VALUE", getHumidity());
                jHum.put("TAG_UNIT", Unit.PERCENTAGE.symbol);
                jsonData.put("TAG_HUMIDITY", jHum);

            } else if (dev_type_code == DeviceType.BITRON_REMOTE_902010_23.code) {
                // Depends on remoteProgram having been set, which the constructor does for every
                // remote device.
                jsonData.put("TAG_REMOTE_PROG", remoteProgram.toJson());
            }

            jsonObj.put("TAG_DATA", jsonData);

            // Serializes whatever list initCapabilities left in the inherited field; describe
            // never rebuilds it.
            jsonObj.put("TAG_CAPABILITY_LIST", capabilities.toJson());

            return jsonObj;

        } catch (JSONException jsonx) {
            // Any JSON failure is logged and reported as a null result instead of an exception, so
            // callers must check for null.
            new TraceLogger(this).logInfo("error constructing the jsonObj: " + jsonx.getMessage());
            return null;
        }
    }

    public void setLuminance(float luminance) {
        this.luminance = luminance;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setRemoteProgram(WidgetArray remoteProgram) {
        this.remoteProgram = remoteProgram;
    }

    public void setColor(int[] color) {
        this.color = color;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    /**
     * Returns the stored array itself, so changes made by a caller show up in this device and in
     * later describe output.
     */
    public int[] getColor() {
        return color;
    }

    /**
     * Overrides the default id supplied by Activatable with the fixed value 2.
     */
    @Override
    public int getDefaultId() {
        return 2;
    }

    public void setHumidity(float humidity) {
        this.humidity = humidity;
    }

    /**
     * Null unless the device is a remote built by the constructor or a program was set through
     * setRemoteProgram.
     */
    public WidgetArray getRemoteProgram() {
        return remoteProgram;
    }

    public float getLuminance() {
        return luminance;
    }

    /**
     * Stays 0 unless the device is the Bitron plug, the only type that reads TAG_WATT.
     */
    public float getWatt() {
        return watt;
    }

    /**
     * Holds the truncated dimmer level; for the dimmer type the declared capability range is 1 to
     * 255.
     */
    public int getDimmer() {
        return dimmer;
    }

    public int getState() {
        return state;
    }

    /**
     * The value is in degrees Celsius, matching the unit symbol that describe writes beside it.
     */
    public float getTemperature() {
        return temperature;
    }

    public float getHumidity() {
        return humidity;
    }
}
