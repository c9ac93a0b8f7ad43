/*
 * Maps one device JSON payload onto typed measurement fields and back again. The JSON constructor
 * reads the protocol code first, because it decides which key holds the device id. It then reads
 * the common keys and uses the TAG_DEV_TYPE code to pick which TAG_DATA entries to load, and
 * finally calls buildCapabilities to fill the inherited capabilities list for that type. describe
 * walks the same type branches in reverse to rebuild the payload for a given protocol, attaching
 * the capability list and a reachability flag taken from DisconnectionCache. The measurement
 * fields and the capabilities list are the state these steps share.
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

public class ZwDevice extends Activatable {

    /**
     * JSON key for the numeric protocol code. The constructor reads it to choose the identifier
     * key, and describe writes the requested protocol's code back under it.
     */
    public static String PROTOCOL_VERSION_KEY = "Protocol_Version";
	
    /**
     * Stays -100 unless the THERMOSTATIC_HEAD_DONFOSS or POWER_READER branch of the constructor
     * overwrites it from BATTERY_LEVEL. describe emits it only for those two types.
     */
    private int batteryLevel = -100;
    /**
     * Set by the constructor, falling back to V0. describe takes its own protocol argument and
     * does not read this field.
     */
    private ProtocolVersion protocol;
    private TraceLogger log = new TraceLogger(ZwDevice.class);

    // ---------------------- Device fields (optional) --------------------

    private int state;
    /**
     * Held as an int; setDimmer truncates whatever float it receives.
     */
    private int dimmer;

    /**
     * Each measurement below is filled only by the constructor branch for the matching type code.
     * Fields that branch doesn't touch keep their Java default of 0.
     */
    private float watts;
    private int impulseConversionParam;
    private float wattsSlot2;
    private float slot2Power;
    private float wattsSlot3;
    private float slot3Power;
    private float energy;
    private int slotNumber;
    private float temperature;
    private float temperature2;
    private float humidity;
    private int mode;

    private float luminance;
    /**
     * Three components parsed from a dash-separated string, e.g. "10-20-30" becomes {10, 20, 30}.
     * Only the ZIPATO_BULB branch sets it; otherwise it stays null.
     */
    private int[] color;


    /**
     * Sets only the generic device type. It parses no fields and does not call buildCapabilities.
     */
    public ZwDevice() {
        super(DeviceType.ZW_DEV);
    }

    public ZwDevice(JSONObject jsonObject) throws JSONException {
        super(DeviceType.ZW_DEV);
        int protocolCode;

        // The protocol is resolved before anything else because KeyFactory derives from it the
        // name under which the id is stored. A missing or non-integer Protocol_Version falls back
        // to V0 instead of failing.
        try {
            protocolCode = jsonObject.getInt(PROTOCOL_VERSION_KEY);
            this.protocol = ProtocolVersion.fromCode(protocolCode);
        } catch (JSONException e) {
            this.protocol = ProtocolVersion.V0;
        }

        // The id is looked up under identifierKey.key, so a payload whose id sits under a
        // different protocol's key fails below with JSONException.
        IdentifierKey identifierKey = KeyFactory.createKey(this.protocol);

        try {
            // TAG_DEV_TYPE, the id, TAG_DESCRIPTION and TAG_REACHABLE are all required. If any is
            // missing or has the wrong type, control jumps to the catch at the end, which
            // rethrows.
            int devTypeId = jsonObject.getInt("TAG_DEV_TYPE");
            int id = jsonObject.getInt(identifierKey.key);
            String description = jsonObject.getString("TAG_DESCRIPTION");
            this.setId(id);
            this.setDescription(description);
            // Replaces the generic ZW_DEV type passed to super with the specific type found for
            // the code.
            this.setType(DeviceType.findByCode(devTypeId));

            //insert device status
            boolean reachable = jsonObject.getBoolean("TAG_REACHABLE");
            // The payload's reachable flag becomes the active flag here. describe does not echo it
            // back; it recomputes reachability instead.
            this.setActive(reachable);

            JSONObject data;
            // TAG_DATA is optional. An empty object stands in so that types needing no data still
            // parse. A type whose branch reads a key from it still throws, e.g. a WALL_PLUG
            // payload without TAG_DATA fails at TAG_ENERGY.
            try {
                data = jsonObject.getJSONObject("TAG_DATA");
            } catch (JSONException e2) {
                data = new JSONObject();
            }

            // Branches compare raw codes. Each getX throws when its key is missing or not
            // convertible, so every key a branch reads is mandatory for that type. Codes matching
            // no branch, such as MICRO_MOTOR_CONTROLLER, read no data at all.
            if (devTypeId == DeviceType.SMART_ENERGY_SWITCH.code) {
                this.setWatts((float) data.getDouble("TAG_WATT"));
                this.setState(data.getInt("TAG_STATE"));
                this.setEnergy((float) data.getDouble("TAG_ENERGY"));
            } else if (devTypeId == DeviceType.GENERIC_SWITCH.code) {
                this.setState(data.getInt("TAG_STATE"));
            } else if (devTypeId == DeviceType.MICRO_SWITCH_G2.code || devTypeId == DeviceType.PLUG_IN_ON_OFF_MODULE.code) {
                this.setState(data.getInt("TAG_STATE"));
                this.setEnergy((float) data.getDouble("TAG_ENERGY"));
            } else if (devTypeId == DeviceType.SCREW_IN_ON_OFF.code) {
                this.setState(data.getInt("TAG_STATE"));
            } else if (devTypeId == DeviceType.WALL_PLUG.code) {
                this.setEnergy((float) data.getDouble("TAG_ENERGY"));
                this.setWatts((float) data.getDouble("TAG_WATT"));
                this.setState(data.getInt("TAG_STATE"));
            } else if (devTypeId == DeviceType.RELAY_SWITCH_FGS211.code) {
                // RELAY_SWITCH_FGS211 is the only branch that tolerates a missing TAG_STATE; state
                // then stays 0.
                if (data.has("TAG_STATE")) {
                    this.setState(data.getInt("TAG_STATE"));
                }
            } else if (devTypeId == DeviceType.BENEXT_ALARM_SOUND.code
                    || devTypeId == DeviceType.EVER_SPRING_SE812_INDOOR_SIREN.code) {

                this.setState(data.getInt("TAG_STATE"));
            } else if (devTypeId == DeviceType.PLUG_IN_DIMMER_MODULE.code || devTypeId == DeviceType.DIMMER_FGD211.code) {
                this.setState(data.getInt("TAG_STATE"));
                this.setLuminance((float) data.getDouble("TAG_LUMINANCE"));
            } else if (devTypeId == DeviceType.MICRO_ILLUMINATOR_G2.code || devTypeId == DeviceType.SMART_ENERGY_ILLUMINATOR.code || devTypeId == DeviceType.GENERIC_DIMMER.code) {
                this.setState(data.getInt("TAG_STATE"));
                this.setDimmer(data.getInt("TAG_DIMMER"));
            } else if (devTypeId == DeviceType.ZIPATO_BULB.code) {
                this.setState(data.getInt("TAG_STATE"));
                // Read with getInt, so a numeric value such as 42.7 is truncated to 42 before
                // being widened to float.
                this.setLuminance(data.getInt("TAG_LUMINANCE"));
                // TAG_COLOR must carry at least three dash-separated integers; see parseColor for
                // what happens otherwise.
                this.setColor(parseColor(data.getString("TAG_COLOR")));
            }  else if (devTypeId == DeviceType.TEMPERATURE_SENSOR.code) {
                this.setTemperature((float) data.getDouble("TAG_TEMPERATURE"));
            } else if (devTypeId == DeviceType.THERMOSTATIC_HEAD_DONFOSS.code) {
                this.setTemperature((float) data.getDouble("TAG_TEMPERATURE"));
                // This key has no TAG_ prefix, and describe writes it under the same name.
                this.setBatteryLevel(data.getInt("BATTERY_LEVEL"));
            } else if (devTypeId == DeviceType.THERMOSTATIC_STELLAZ.code) {
                this.setTemperature((float) data.getDouble("TAG_TEMPERATURE"));
                this.setTemperature2((float) data.getDouble("TAG_TEMPERATURE_2"));
                this.setMode(data.getInt("TAG_MODE"));
            } else if(devTypeId == DeviceType.DOOR_WINDOW_DETECTOR.code|| devTypeId == DeviceType.FLOOD_DETECTOR.code ||
              devTypeId == DeviceType.MOTION_DETECTOR.code || devTypeId == DeviceType.NIE_UE_PIR.code ||
              devTypeId == DeviceType.SMOKE_DETECTOR.code|| devTypeId == DeviceType.NIE_DOOR_WINDOWS_SENSOR.code) {
                this.setState(data.getInt("TAG_STATE"));
            } else if (devTypeId == DeviceType.POWER_READER.code) {
                this.setEnergy((float)data.getDouble("TAG_ENERGY"));
                this.setMode(data.getInt("TAG_MODE"));
                this.setImpulseConversionParam(data.getInt("TAG_IMPULSE_CONVERSION_PARAM"));
                this.setBatteryLevel(data.getInt("BATTERY_LEVEL"));
            } else if (devTypeId == DeviceType.POWER_METER.code) {
                this.setEnergy((float)data.getDouble("TAG_ENERGY"));
                this.setWatts((float)data.getDouble("TAG_WATT"));
                this.setWattsSlot2((float) data.getDouble("TAG_WATT_SLOT_2"));
                this.setSlot2Power((float) data.getDouble("TAG_WATT_SLOT_2"));
                this.setWattsSlot3((float) data.getDouble("TAG_WATT_SLOT_3"));
                this.setSlot3Power((float) data.getDouble("TAG_WATT_SLOT_3"));
                this.setSlotNumber(data.getInt("TAG_SLOT_NUMBER"));
            } else if (devTypeId == DeviceType.DOOR_LOCK.code) {
                this.setEnergy((float)data.getDouble("TAG_ENERGY"));
            } else if (devTypeId == DeviceType.TEMPERATURE_HUMIDITY.code) {
                // Each reading is nested as an object holding TAG_VALUE. describe writes the same
                // shape plus TAG_UNIT, which is not read here.
                this.setTemperature((float) data.getJSONObject("TAG_TEMPERATURE").getDouble("TAG_VALUE"));
                this.setHumidity((float) data.getJSONObject("TAG_HUMIDITY").getDouble("TAG_VALUE"));
            }

            // buildCapabilities
            this.buildCapabilities(DeviceType.findByCode(devTypeId));
        } catch (JSONException e) {
            // Logs the error, then throws a new JSONException carrying only the message. The
            // caller still sees the failure, but the original exception is not chained as its
            // cause.
            Log.d("ZWDeviceObj", "error constructing the LYT_deviceObj from jsonObj: " + e.getMessage());
            throw new JSONException(e.getMessage());
        }
    }

    /**
     * Splits on "-" and reads the first three parts: "10-20-30" gives {10, 20, 30}, and any extra
     * parts are ignored. Fewer than three parts throws ArrayIndexOutOfBoundsException, and
     * non-numeric parts throw NumberFormatException. A leading minus also fails, since "-5-1-2"
     * splits into an empty first part. Neither exception is a JSONException, so both pass through
     * the constructor's catch.
     */
    private int[] parseColor(String collorStr) {
        String[] colorArray = collorStr.split("-");
        int[] res = new int[3];
        res[0] = Integer.valueOf(colorArray[0]);
        res[1] = Integer.valueOf(colorArray[1]);
        res[2] = Integer.valueOf(colorArray[2]);
        return res;
    }
    
    /**
     * Inverse of parseColor: {10, 20, 30} becomes "10-20-30". Needs an array of at least three
     * entries.
     */
    private String formatColor(int[] colorArray) {
        return colorArray[0] + "-" + colorArray[1] + "-" + colorArray[2];
    }

    /**
     * Assigns a fresh capabilities list according to the resolved type. Each case builds its
     * capabilities before assigning the list. If a Capability call throws IllegalArgumentException
     * or JSONException first, the error is only logged and capabilities keeps its earlier value.
     * Types with no case of their own (e.g. TEMPERATURE_SENSOR, THERMOSTATIC_STELLAZ, POWER_METER,
     * DOOR_LOCK, RELAY_SWITCH_FGS211, GENERIC_DIMMER and both dimmer modules) reach default and
     * get an empty list.
     */
    private void buildCapabilities(DeviceType devTypeId) {


        // POPULATING CAPABILITIES
        switch (devTypeId) {
            case GENERIC_SWITCH:
            case SMART_ENERGY_SWITCH:
            case SMART_ENERGY_ILLUMINATOR:
            case SCREW_IN_ON_OFF:
            case MICRO_ILLUMINATOR_G2:
            case MICRO_SWITCH_G2:
            case PLUG_IN_ON_OFF_MODULE:
            case WALL_PLUG:
            case BENEXT_ALARM_SOUND:
            case EVER_SPRING_SE812_INDOOR_SIREN:
            // These eleven on/off types share four simple capabilities: inputs for the ON and OFF
            // states and outputs for ACTIVATION and DEACTIVATION. They are added in that order.
            case ZIPATO_BULB:{
                try {
                    // input 1
                    Capability capability1 = new Capability("Input",CapabilityType.SIMPLE);
                    capability1.setModeDescription(SensorState.ON,SensorState.ON.label);

                    // input 2
                    Capability capability2 = new Capability("Input",CapabilityType.SIMPLE);
                    capability2.setModeDescription(SensorState.OFF,SensorState.OFF.label);

                    // output 1
                    Capability capability3 = new Capability("Output",CapabilityType.SIMPLE);
                    capability3.setStateDescription(CoverCommand.ACTIVATION,CoverCommand.ACTIVATION.label);


                    // output 2
                    Capability capability4 = new Capability("Output",CapabilityType.SIMPLE);
                    capability4.setStateDescription(CoverCommand.DEACTIVATION,CoverCommand.DEACTIVATION.label);

                    // The list is assigned before the optional fifth and sixth capabilities are
                    // built. A failure there leaves the four basic capabilities in place.
                    capabilities = new CapabilitiesList();
                    capabilities.addCapability(capability1);
                    capabilities.addCapability(capability2);
                    capabilities.addCapability(capability3);
                    capabilities.addCapability(capability4);

                    // Only the two illuminators get a dimmer set-value capability, 0 to 99 in
                    // steps of 1. GENERIC_DIMMER is not in this case group and gets an empty list,
                    // even though the constructor reads TAG_DIMMER for it.
                    if (devTypeId == DeviceType.MICRO_ILLUMINATOR_G2 || devTypeId == DeviceType.SMART_ENERGY_ILLUMINATOR) {
                        Capability capability5 = new Capability("Output",CapabilityType.SET_VALUE);
                        capability5.setValueName(Attribute.DIMMER);
                        capability5.setValueUnit(Unit.VALUE);
                        capability5.setValueType(ValueType.INTEGER);
                        capability5.setRange(new double[]{0,99});
                        capability5.setStep(1);
                        capabilities.addCapability(capability5);
                    } else if (devTypeId == DeviceType.ZIPATO_BULB) {
                        Capability capability5 = new Capability("Output",CapabilityType.SET_COLOR_RGB);
                        capability5.setValueName(Attribute.COLOR);
                        capability5.setValueUnit(Unit.VALUE);
                        capability5.setValueType(ValueType.INTEGER);
                        capability5.setRange(new double[]{0,100});
                        capability5.setStep(1);
                        
                        Capability capability6 = new Capability("Output",CapabilityType.SET_VALUE);
                        capability6.setValueName(Attribute.LUMINANCE);
                        capability6.setValueUnit(Unit.VALUE);
                        capability6.setValueType(ValueType.INTEGER);
                        capability6.setRange(new double[]{0,100});
                        capability6.setStep(1);
                        
                        capabilities.addCapability(capability5);
                        capabilities.addCapability(capability6);
                    }
                    

                } catch (IllegalArgumentException e) {
                    log.logInfo("Error during LYT_CapabilitysList creation " + e.getMessage());
                } catch (JSONException e2) {
                    log.logInfo("Error during LYT_CapabilitysList creation " + e2.getMessage());
                }
            }
            break;

            case THERMOSTATIC_HEAD_DONFOSS: {

                // (L) DONFOSS_THERMOSTATIC HEADS:

                try {
                	Capability capability1 = new Capability("Input",CapabilityType.COMPLEX);
                    capability1.setValueName(Attribute.TEMPERATURE);
                    capability1.setValueUnit(Unit.Celsius);
                    capability1.setValueType(ValueType.DOUBLE);
                    // The reading input and the setpoint output use the same bounds, 4 to 28 with
                    // step 0.5. That gives (28 - 4) / 0.5 + 1 = 49 settable values.
                    double[] temperatureRange = {4,28};
                    capability1.setRange(temperatureRange);
                    capability1.setStep(0.5);

                    CoverCommand coverTemperatureCommand = CoverCommand.SET_VALUE;
                    // Descriptions for the setpoint output are looked up in English, Italian and
                    // French from the SET_VALUE command's resource id. The command's id is passed
                    // as the last constructor argument.
                    String coverTemperatureDescription = LocaleHelper.getLocalizedString(Language.ENGLISH, coverTemperatureCommand.resId);
                    String coverTemperatureDescriptionIt = LocaleHelper.getLocalizedString(Language.ITALIAN, coverTemperatureCommand.resId);
                    String coverTemperatureDescriptionFr = LocaleHelper.getLocalizedString(Language.FRENCH, coverTemperatureCommand.resId);
                    Capability capability2 = new Capability("Output",coverTemperatureDescription,coverTemperatureDescription,coverTemperatureDescriptionIt, coverTemperatureDescriptionFr, CapabilityType.SET_VALUE, coverTemperatureCommand.id);

                    capability2.setValueName(Attribute.TEMPERATURE);
                    capability2.setValueUnit(Unit.Celsius);
                    capability2.setValueType(ValueType.DOUBLE);
                    capability2.setRange(temperatureRange);
                    capability2.setStep(0.5);

                    capabilities = new CapabilitiesList();
                    capabilities.addCapability(capability1);
                    capabilities.addCapability(capability2);
                } catch (IllegalArgumentException e) {
                    log.logInfo("Error during LYT_CapabilitysList creation " + e.getMessage());
                } catch (JSONException e2) {
                    log.logInfo("Error during LYT_CapabilitysList creation " + e2.getMessage());
                }
            }
            break;

            // (RADIOFREQUENCY MULTISENSOR)

            case TEMPERATURE_HUMIDITY: {

            	// Temperature spans -20 to 50 in steps of 0.5, and humidity spans 20 to 90 as an
            	// integer percentage. These ranges live only on the capabilities; the constructor
            	// does not clamp parsed readings to them.
            	try  {
	            	Capability capability1 = new Capability("Input",CapabilityType.COMPLEX);
	              capability1.setValueName(Attribute.TEMPERATURE);
	              capability1.setValueUnit(Unit.Celsius);
	              capability1.setValueType(ValueType.DOUBLE);
	              capability1.setRange(new double[]{-20,50});
	              capability1.setStep(0.5);
	
	              Capability capability2 = new Capability("Input",CapabilityType.COMPLEX);
	              capability2.setValueName(Attribute.HUMIDITY);
	              capability2.setValueUnit(Unit.PERCENTAGE);
	              capability2.setValueType(ValueType.INTEGER);
	              capability2.setRange(new double[]{20,90});
	              capability2.setStep(1);
	              
	              capabilities = new CapabilitiesList();
	              capabilities.addCapability(capability1);
	              capabilities.addCapability(capability2);
	          } catch (IllegalArgumentException e) {
	        	log.logInfo("Error during LYT_CapabilitysList creation " + e.getMessage());
	    	  } catch (JSONException e2) {
	    		log.logInfo("Error during LYT_CapabilitysList creation " + e2.getMessage());
	    	  }

            }
            break;

            // Three outputs, UP, DOWN and STOP, and no inputs. The constructor reads no data
            // fields for this type.
            case MICRO_MOTOR_CONTROLLER:

            try {
                Capability capability1 = new Capability("Output", CapabilityType.SIMPLE);
                capability1.setStateDescription(CoverCommand.UP, CoverCommand.UP.label);

                Capability capability2 = new Capability("Output", CapabilityType.SIMPLE);
                capability2.setStateDescription(CoverCommand.DOWN, CoverCommand.DOWN.label);

                Capability capability3 = new Capability("Output", CapabilityType.SIMPLE);
                capability3.setStateDescription(CoverCommand.STOP, CoverCommand.STOP.label);

                capabilities = new CapabilitiesList();
                capabilities.addCapability(capability1);
                capabilities.addCapability(capability2);
                capabilities.addCapability(capability3);

            } catch (IllegalArgumentException e) {
                log.logInfo("Error during LYT_CapabilitysList creation " + e.getMessage());
            } catch (JSONException e2) {
                log.logInfo("Error during LYT_CapabilitysList creation " + e2.getMessage());
            }
            break;

            // Contact and motion sensors expose ALARM and NOT_IN_ALARM inputs. The flood and smoke
            // cases below differ only in their alarm state.
            case DOOR_WINDOW_DETECTOR:
            case NIE_DOOR_WINDOWS_SENSOR:
            case MOTION_DETECTOR:
            case NIE_UE_PIR:
                try {
                    // input 1
                    Capability capability1 = new Capability("Input",CapabilityType.SIMPLE);
                    capability1.setModeDescription(SensorState.ALARM,SensorState.ALARM.label);

                    // input 2
                    Capability capability2 = new Capability("Input",CapabilityType.SIMPLE);
                    capability2.setModeDescription(SensorState.NOT_IN_ALARM,SensorState.NOT_IN_ALARM.label);

                    capabilities = new CapabilitiesList();
                    capabilities.addCapability(capability1);
                    capabilities.addCapability(capability2);


                } catch (IllegalArgumentException e) {
                    log.logInfo("Error during LYT_CapabilitysList creation " + e.getMessage());
                } catch (JSONException e2) {
                    log.logInfo("Error during LYT_CapabilitysList creation " + e2.getMessage());
                }
                break;
                
            case FLOOD_DETECTOR:
                try {
                    // input 1
                    Capability capability1 = new Capability("Input",CapabilityType.SIMPLE);
                    capability1.setModeDescription(SensorState.FLOODALARM,SensorState.FLOODALARM.label);

                    // input 2
                    Capability capability2 = new Capability("Input",CapabilityType.SIMPLE);
                    capability2.setModeDescription(SensorState.NOT_IN_ALARM,SensorState.NOT_IN_ALARM.label);

                    capabilities = new CapabilitiesList();
                    capabilities.addCapability(capability1);
                    capabilities.addCapability(capability2);


                } catch (IllegalArgumentException e) {
                    log.logInfo("Error during LYT_CapabilitysList creation " + e.getMessage());
                } catch (JSONException e2) {
                    log.logInfo("Error during LYT_CapabilitysList creation " + e2.getMessage());
                }
                break;    
                
            case SMOKE_DETECTOR:
                try {
                    // input 1
                    Capability capability1 = new Capability("Input",CapabilityType.SIMPLE);
                    capability1.setModeDescription(SensorState.SMOKEALARM,SensorState.SMOKEALARM.label);

                    // input 2
                    Capability capability2 = new Capability("Input",CapabilityType.SIMPLE);
                    capability2.setModeDescription(SensorState.NOT_IN_ALARM,SensorState.NOT_IN_ALARM.label);

                    capabilities = new CapabilitiesList();
                    capabilities.addCapability(capability1);
                    capabilities.addCapability(capability2);


                } catch (IllegalArgumentException e) {
                    log.logInfo("Error during LYT_CapabilitysList creation " + e.getMessage());
                } catch (JSONException e2) {
                    log.logInfo("Error during LYT_CapabilitysList creation " + e2.getMessage());
                }
                break;
                
            // A single ENERGY input, 0 to 1000 in steps of 0.5. The mode, impulse and battery
            // values the constructor reads get no capability.
            case POWER_READER:
                try {
                    Capability capability1 = new Capability("Input",CapabilityType.COMPLEX);
                    capability1.setValueName(Attribute.ENERGY);
                    capability1.setValueUnit(Unit.VALUE);
                    capability1.setValueType(ValueType.DOUBLE);
                    capability1.setRange(new double[]{0,1000});
                    capability1.setStep(0.5);

                    capabilities = new CapabilitiesList();
                    capabilities.addCapability(capability1);
                } catch (IllegalArgumentException e) {
                    log.logInfo("Error during LYT_CapabilitysList creation " + e.getMessage());
                } catch (JSONException e2) {
                    log.logInfo("Error during LYT_CapabilitysList creation " + e2.getMessage());
                }
                break;
            default: {
                // Ensures that every type reaching default ends with a non-null, empty list.
                capabilities = new CapabilitiesList();

            }
            break;

        }

    }


    // GETTER

    public float getWatts() {
        return this.watts;
    }

    public float getEnergy() {
        return this.energy;
    }

    public int getState() {
        return this.state;
    }
    
    public int[] getColor() {
    	return this.color;
    }

    @Override
    public int getDefaultId() {
        // Returns the constant 1 whatever id was parsed.
        return 1;
    }

    public float getTemperature() {
        return this.temperature;
    }
    public float getTemperature2() { return this.temperature2; }
    public float getHumidity() {
        return this.humidity;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }
    public int getMode() {
        return this.mode;
    }

    public float getLuminance() {
        return this.luminance;
    }

    // SETTER

    public void setState(int state) {
        this.state = state;
    }

    public void setLuminance(float luminance) {
        this.luminance = luminance;
    }
    
    public void setColor(int[] color) {
    	this.color = color;
    }

    public void setEnergy(float energy) {
        this.energy = energy;
    }

    public void setWatts(float watts) {
        this.watts = watts;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTemperature2(float temperature2) {
        this.temperature2 = temperature2;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    /**
     * The cast truncates toward zero, e.g. 42.9f becomes 42. The constructor passes a getInt
     * result, so no fraction is lost there.
     */
    private void setDimmer(float dimmer) {
        this.dimmer = (int)dimmer;
    }

    public int getDimmer() {
        return this.dimmer;
    }

    public void setHumidity(float humidity) {
        this.humidity = humidity;
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setImpulseConversionParam(int impulseConversionParam) {
        this.impulseConversionParam = impulseConversionParam;
    }

    public float getWattsSlot2() {
        return wattsSlot2;
    }

    public void setWattsSlot2(float wattsSlot2) {
        this.wattsSlot2 = wattsSlot2;
    }

    public float getWattsSlot3() {
        return wattsSlot3;
    }

    public void setWattsSlot3(float wattsSlot3) {
        this.wattsSlot3 = wattsSlot3;
    }

    public float getSlot2Power() {
        return slot2Power;
    }

    public void setSlot2Power(float slot2Power) {
        this.slot2Power = slot2Power;
    }

    public float getSlot3Power() {
        return slot3Power;
    }

    public void setSlot3Power(float slot3Power) {
        this.slot3Power = slot3Power;
    }

    /**
     * Returns the int slot count widened to float.
     */
    public float getSlotNumber() {
        return slotNumber;
    }

    public void setSlotNumber(int slotNumber) {
        this.slotNumber = slotNumber;
    }

    public int getImpulseConversionParam() {
        return impulseConversionParam;
    }

    @Override
    public JSONObject describe(ProtocolVersion protocol) {
        int devTypeId = this.getType().code;
        JSONObject jsonObj = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            IdentifierKey identifierKey = KeyFactory.createKey(protocol);

            jsonObj.put("TAG_PROT_TYPE", 1);
            jsonObj.put(identifierKey.key, this.getId());
            jsonObj.put("TAG_DESCRIPTION", this.getDescription());
            jsonObj.put("TAG_DEV_TYPE", devTypeId);
            // Reachability is recomputed from the DisconnectionCache singleton rather than taken
            // from the active flag. It is true exactly when the cache reports no expired
            // disconnection for this type and id.
            jsonObj.put("TAG_REACHABLE",
                    !DisconnectionCache
                            .getInstance()
                            .isDisconnectionExpired(DeviceType.findByCode(devTypeId), this.getId()));
            jsonObj.put(PROTOCOL_VERSION_KEY, protocol.getCode());

            // Branches mirror the constructor's. Put order inside a branch has no effect on the
            // resulting JSON. RELAY_SWITCH_FGS211 always writes TAG_STATE here, although the
            // constructor treats it as optional.
            if (devTypeId == DeviceType.SMART_ENERGY_SWITCH.code) {
                data.put("TAG_WATT", this.getWatts());
                data.put("TAG_STATE", this.getState());
                data.put("TAG_ENERGY", this.getEnergy());

            } else if (devTypeId == DeviceType.GENERIC_SWITCH.code) {
                data.put("TAG_STATE", this.getState());
            } else if (devTypeId == DeviceType.MICRO_SWITCH_G2.code || devTypeId == DeviceType.PLUG_IN_ON_OFF_MODULE.code) {
                data.put("TAG_STATE", this.getState());
                data.put("TAG_ENERGY", this.getEnergy());
            } else if (devTypeId == DeviceType.SCREW_IN_ON_OFF.code) {
                data.put("TAG_STATE", this.getState());
            } else if (devTypeId == DeviceType.WALL_PLUG.code) {
                data.put("TAG_ENERGY", this.getEnergy());
                data.put("TAG_STATE", this.getState());
                data.put("TAG_WATT", this.getWatts());
            } else if (devTypeId == DeviceType.RELAY_SWITCH_FGS211.code) {
                data.put("TAG_STATE", this.getState());
            }

            else if (devTypeId == DeviceType.BENEXT_ALARM_SOUND.code
                    || devTypeId == DeviceType.EVER_SPRING_SE812_INDOOR_SIREN.code) {

                data.put("TAG_STATE", this.getState());

            }
            else if (devTypeId == DeviceType.PLUG_IN_DIMMER_MODULE.code || devTypeId == DeviceType.DIMMER_FGD211.code) {
                data.put("TAG_STATE", this.getState());
                data.put("TAG_LUMINANCE", this.getLuminance());
            } else if (devTypeId == DeviceType.MICRO_ILLUMINATOR_G2.code || devTypeId == DeviceType.SMART_ENERGY_ILLUMINATOR.code || devTypeId == DeviceType.GENERIC_DIMMER.code) {
                data.put("TAG_STATE", this.getState());
                data.put("TAG_DIMMER", this.getDimmer());
            } else if (devTypeId == DeviceType.ZIPATO_BULB.code) {
                data.put("TAG_STATE", this.getState());
                data.put("TAG_LUMINANCE", this.getLuminance());
                // Needs color to hold at least three entries. With color null this throws
                // NullPointerException, which the JSONException catch below does not handle.
                data.put("TAG_COLOR", formatColor(this.getColor()));
            }
            else if (devTypeId == DeviceType.TEMPERATURE_SENSOR.code) {
                data.put("TAG_TEMPERATURE", this.getTemperature());
            } else if (devTypeId == DeviceType.THERMOSTATIC_HEAD_DONFOSS.code) {
                data.put("TAG_TEMPERATURE", this.getTemperature());
                data.put("BATTERY_LEVEL", this.getBatteryLevel());
            } else if (devTypeId == DeviceType.THERMOSTATIC_STELLAZ.code) {
                data.put("TAG_TEMPERATURE", this.getTemperature());
                data.put("TAG_TEMPERATURE_2", this.getTemperature2());
                data.put("TAG_MODE", this.getMode());
            }
            else if(devTypeId == DeviceType.DOOR_WINDOW_DETECTOR.code|| devTypeId == DeviceType.FLOOD_DETECTOR.code ||
                    devTypeId == DeviceType.MOTION_DETECTOR.code || devTypeId == DeviceType.NIE_UE_PIR.code ||
                    devTypeId == DeviceType.SMOKE_DETECTOR.code || devTypeId == DeviceType.NIE_DOOR_WINDOWS_SENSOR.code) {
                data.put("TAG_STATE", this.getState());

            } else if (devTypeId == DeviceType.POWER_READER.code) {
                data.put("TAG_ENERGY", this.getEnergy());
                data.put("TAG_MODE", this.getMode());
                data.put("TAG_IMPULSE_CONVERSION_PARAM", this.getImpulseConversionParam());
                data.put("BATTERY_LEVEL", this.getBatteryLevel());
            } else if (devTypeId == DeviceType.POWER_METER.code) {
                data.put("TAG_WATT", this.getWatts());
                data.put("TAG_WATT_SLOT_2", this.getWattsSlot2());
                data.put("TAG_WATT_SLOT_3", this.getWattsSlot3());
                data.put("TAG_ENERGY", this.getEnergy());
                data.put("TAG_WATT_SLOT_2", this.getSlot2Power());
                data.put("TAG_WATT_SLOT_3", this.getSlot3Power());
                data.put("TAG_SLOT_NUMBER", this.getSlotNumber());
            } else if (devTypeId == DeviceType.DOOR_LOCK.code) {
                data.put("TAG_ENERGY", this.getEnergy());
            } else if (devTypeId == DeviceType.TEMPERATURE_HUMIDITY.code) {
                // Each reading is nested with its value and its unit symbol, in the shape the
                // constructor reads back through TAG_VALUE.
                JSONObject tempData = new JSONObject();
                tempData.put("TAG_VALUE", this.getTemperature());
                tempData.put("TAG_UNIT", Unit.Celsius.symbol);
                data.put("TAG_TEMPERATURE", tempData);
                
                tempData = new JSONObject();
                tempData.put("TAG_VALUE", this.getHumidity());
                tempData.put("TAG_UNIT", Unit.PERCENTAGE.symbol);
                data.put("TAG_HUMIDITY", tempData);
            }

            // insert data field
            jsonObj.put("TAG_DATA", data);


            // attach capabilities
            jsonObj.put("TAG_CAPABILITY_LIST", this.capabilities.toJson());
            return jsonObj;

        } catch (JSONException e3) {
            // Failures are only logged, and execution falls through to return null. Callers must
            // therefore check the result for null.
            new TraceLogger(this).logInfo("error constructing the jsonObj: " + e3.getMessage());
        }
        return null;
    }
}
