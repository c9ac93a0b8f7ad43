/*
 * Models an onboard device identified by a numeric id and a name, with a recording flag and the
 * same capability list as the camera device. It is created either with defaults or from JSON whose
 * key names depend on the version found in that JSON. describe writes the fields back under the
 * keys for a requested version, together with the version code. The JSON constructor can therefore
 * read its output again.
 */
package com.valnofen.lyt.device3;

import com.valnofen.lyt.LytApplication;
import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.device.action.ActionType;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.utilities.TraceLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class OnboardDevice extends AbstractDevice implements Recordable {
	public static String VERSION_KEY = "version";
	
	private String model = "";	
	private String firmware = "";
	private String serial = "";
	private String mac = "";
	private String hostname = "";
	private boolean rec;
	
	private ProtocolVersion version;
	
	
	
	/**
	 * Unlike the camera device, reads of id, name and TAG_REC are not caught. Any missing key
	 * throws JSONException out of the constructor before capabilities are built.
	 */
	public OnboardDevice(JSONObject jsonObj) throws JSONException
	{
		super(DeviceType.ONBOARD);
		try{
			// A missing or non-integer version falls back to V0 key names.
			setVersion(ProtocolVersion.fromCode(jsonObj.getInt(VERSION_KEY)));
		}catch (JSONException e){
			//Assume version = V0
			version=ProtocolVersion.V0;
		}
		
		OnboardKeys keys=getKeys(version);
		
		// The id is read as an integer, so a non-numeric value throws as well.
		this.id=jsonObj.getInt(keys.idKey);
		this.description = jsonObj.getString(keys.nameKey);
		this.rec = jsonObj.getBoolean("TAG_REC");
		
		initCapabilities();
	}
	
	public OnboardDevice() throws JSONException {
		super(DeviceType.ONBOARD);
		id = 0;
		// The name comes from the string resource of the ONBOARD type. This needs
		// LytApplication.getAppContext() to return a context at this point.
		description = LytApplication.getAppContext().getString(DeviceType.ONBOARD.nameRes);
		version=ProtocolVersion.getDefault();
		this.rec = false;
		initCapabilities();
	}
	
	
	/**
	 * Replaces the capability list with streaming, the register value and stop-registration, in
	 * that order, taking codes and labels from OnboardCommand.
	 */
	private void initCapabilities() throws JSONException
	{
			       
	        Capability capStartLive = new Capability("Protocol", CapabilityType.SIMPLE);
	        capStartLive.setActionDescription(OnboardCommand.START_LIVE.resId,
	        	OnboardCommand.START_LIVE.code, OnboardCommand.START_LIVE.label);
	        
	        Capability capStopLive = new Capability("Protocol", CapabilityType.SIMPLE);
	        capStopLive.setActionDescription(OnboardCommand.STOP_LIVE.resId,
	        	OnboardCommand.STOP_LIVE.code, OnboardCommand.STOP_LIVE.label);
	        	                
	        Capability capStreaming = new Capability("Protocol", CapabilityType.SIMPLE);
	        capStreaming.setActionDescription(OnboardCommand.STREAMING.resId,
	        	OnboardCommand.STREAMING.code, OnboardCommand.STREAMING.label);
	
	        Capability capRegister = new Capability("Output", CapabilityType.REGISTER);
	        Capability capStopRegister = new Capability("Output", CapabilityType.SIMPLE);
	        
	        capRegister.setValueName(Attribute.DURATION_TIME);
	        capRegister.setValueUnit(Unit.MILISECOND);
	        capRegister.setValueType(ValueType.TIME);
	        // Same bounds as the camera device: 2 s to 2 min in 1 s steps.
	        capRegister.setRange(new double[] {2000.0, 120000.0});
	        capRegister.setStep(1000.0);
	        capStopRegister.setActionDescription(ActionType.STOP_REGISTRATION.messageResId,
	        		ActionType.STOP_REGISTRATION.code, ActionType.STOP_REGISTRATION.label);
	        
	        
	        capabilities = new CapabilitiesList();
	        capabilities.addCapability(capStreaming);
	        capabilities.addCapability(capRegister);
	        capabilities.addCapability(capStopRegister);
	}
	
	/**
	 * Keys follow the argument, not the stored version. For example, describe(V1) writes UID and
	 * NAME, while describe(V0) writes ID and FOSCAM_NAME. If a put fails, it logs and returns
	 * null.
	 */
	@Override
	public JSONObject describe(ProtocolVersion version) {
		OnboardKeys keys=getKeys(version);
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(keys.idKey, this.getUid());
			jsonObj.put(keys.nameKey, this.getName());
			jsonObj.put("TAG_DEV_TYPE", type.code);
			jsonObj.put("TAG_CAPABILITY_LIST", capabilities.toJson());
			jsonObj.put("TAG_REC", this.rec);
			jsonObj.put(VERSION_KEY,version.getCode());
		} catch (JSONException e) {
			new TraceLogger(this).logInfo("error constructing the jsonObj: " + e.getMessage());
			jsonObj = null;
		}
		return jsonObj;
			
	}
	/* (non-Javadoc)
	 * @see com.valnofen.lyt.device3.Recordable#setRecording(boolean)
	 */
	@Override
	public void setRecording(boolean rec) {
		this.rec = rec;
	}
	/**
	 * 
	 * @return the rec status 
	 */
	public boolean isRec(){
		return this.rec;
	}
	/**
	 * @return the uid
	 */
	public int getUid() {
		return id;
	}
	
	public void setVersion(ProtocolVersion version) {
		this.version=version;
		
	}
	/** 
	 * Get the keys to read or write from a JSONObject according to the APN version specified.
	 * 
	 * @param version The version of APN Protocol you need keys for.
	 * @return An OnboardKeys object containing your keys.
	 */
	public OnboardKeys getKeys(ProtocolVersion version)
	{
		// Null counts as V0. V1 and later use UID and NAME.
		OnboardKeys keys=new OnboardKeys();
		//If there's no version information, return old keys.
		if(version ==null)
			version=ProtocolVersion.V0;
		
		if(version.isAtLeast(ProtocolVersion.V1))
		{
			keys.idKey="UID";
			keys.nameKey="NAME";
		}else
		{
			//Default (old) version (V0).
			keys.idKey="ID";
			// V0 reuses the camera's name key, so old onboard and camera JSON share FOSCAM_NAME.
			keys.nameKey="FOSCAM_NAME";
		}
		
		return keys;
	}
	
	public String getName(){
		return description;
	}

}
