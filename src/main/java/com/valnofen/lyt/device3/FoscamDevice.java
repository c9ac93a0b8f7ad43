/*
 * Models a network camera with connection details (url, username, password, port and a second id)
 * and a recording flag. It is built either from explicit values or from a JSON object. Both
 * constructors end by building a capability list: a streaming action, a timed register value and a
 * stop-registration action. JSON field names depend on the protocol version. getKeys maps a
 * version to key names, and both the JSON constructor and describe go through it. describe also
 * writes the version code, so reading that JSON back picks the same key names.
 */
package com.valnofen.lyt.device3;

import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.device.action.ActionType;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.utilities.TraceLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class FoscamDevice extends AbstractDevice implements Recordable {
	/**
	 * Holds the protocol version code. Its name is the same in every version, so it can be read
	 * before the version-dependent keys are chosen.
	 */
	public static String VERSION_KEY = "version";
	
	private String url = "";
	private String username = "";
	private String password = "";
	private String port = "";
	private String id2 = "";
	private boolean rec = false;
	
	/**
	 * Set at construction. describe takes its own version argument and does not read this field.
	 */
	private ProtocolVersion version;
	
	private TraceLogger logger;
	
	
	
	/**
	 * Uses the default protocol version with recording off. uid goes into the inherited id and
	 * name into the inherited description.
	 */
	public FoscamDevice(String name, String url, String username, String password, String port, String id2, int uid) throws JSONException
	{
		super(DeviceType.FOSCAM);
		this.id = uid;
		this.description = name;
		this.url = url;
		this.username = username;
		this.password = password;
		this.port = port;
		this.id2 = id2;
		this.rec = false;
		this.version = ProtocolVersion.getDefault();
		buildCapabilities();
	}
	
	public FoscamDevice(JSONObject jsonObj) throws JSONException
	{
		super(DeviceType.FOSCAM);
		logger=new TraceLogger(this);
		try{
			// If the version field is missing or not an integer, getInt throws, and the catch
			// falls back to V0 key names.
			setVersion(ProtocolVersion.fromCode(jsonObj.getInt(VERSION_KEY)));
		}catch (JSONException e){
			//Assume version = V0
			version=ProtocolVersion.V0;
		}
		
		// Keys are chosen only after the version is settled. For example, JSON without a version
		// is read through FOSCAM_ID, ID, FOSCAM_NAME and the other prefixed names.
		FoscamKeys keys=getKeys(version);
		// All fields share one try. The first missing key skips every later read, leaving those
		// fields at their initial values (empty strings, recording off), and the error is only
		// logged.
		try{ 
			
			// setId writes the id2 field, not the inherited id. The inherited id is filled from
			// the uid key on the next line.
			this.setId(jsonObj.getString(keys.idKey));
			this.setUid(jsonObj.getInt(keys.uidKey));
			
			this.setName(jsonObj.getString(keys.nameKey));
			this.setPassword(jsonObj.getString(keys.passwordKey));
			this.setPort(jsonObj.getString(keys.portKey));
			this.setUrl(jsonObj.getString(keys.urlKey));
			this.setUsername(jsonObj.getString(keys.usernameKey));
			this.setRecording(jsonObj.getBoolean("TAG_REC"));
		}catch(JSONException e){
			logger.logInfo("error constructing the LYT_FoscamObj from jsonObj: " + e.getMessage());
		}
		
		// Capabilities are built even after a read error has been logged.
		buildCapabilities();
	}
	
	
	/**
	 * Replaces any existing capability list with a new one holding, in order, streaming, the
	 * register value and stop-registration.
	 */
	private void buildCapabilities() throws JSONException
	{
			       
	        Capability capStartLive = new Capability("Protocol", CapabilityType.SIMPLE);
	        capStartLive.setActionDescription(FoscamCommand.START_LIVE.resId,
	        	FoscamCommand.START_LIVE.code, FoscamCommand.START_LIVE.label);
	        
	        Capability capStopLive = new Capability("Protocol", CapabilityType.SIMPLE);
	        capStopLive.setActionDescription(FoscamCommand.STOP_LIVE.resId,
	        	FoscamCommand.STOP_LIVE.code, FoscamCommand.STOP_LIVE.label);
	        	                
	        Capability capStreaming = new Capability("Protocol", CapabilityType.SIMPLE);
	        capStreaming.setActionDescription(FoscamCommand.STREAMING.resId,
	        	FoscamCommand.STREAMING.code, FoscamCommand.STREAMING.label);
	
	        Capability capRegister = new Capability("Output", CapabilityType.REGISTER);
	        Capability capStopRegister = new Capability("Output", CapabilityType.SIMPLE);
	        
	        capStopRegister.setActionDescription(ActionType.STOP_REGISTRATION.messageResId,
	        		ActionType.STOP_REGISTRATION.code, ActionType.STOP_REGISTRATION.label);
	        
	        capRegister.setValueName(Attribute.DURATION_TIME);
	        capRegister.setValueUnit(Unit.MILISECOND);
	        capRegister.setValueType(ValueType.TIME);
	        // The register duration runs from 2000 to 120000 ms in 1000 ms steps, that is, 2 s to
	        // 2 min in 1 s increments.
	        capRegister.setRange(new double[] {2000.0, 120000.0});
	        capRegister.setStep(1000.0);
	        
	        
	        capabilities = new CapabilitiesList();
	        capabilities.addCapability(capStreaming);
	        capabilities.addCapability(capRegister);
	        capabilities.addCapability(capStopRegister);
	}
	
	
	/**
	 * Writes fields under the keys for the requested version, not the stored one. If any put
	 * throws, it logs and returns null, so callers must handle null. The type, capability,
	 * recording and version keys are the same for every version.
	 */
	@Override
	public JSONObject describe(ProtocolVersion version) {
		FoscamKeys keys=getKeys(version);
		JSONObject jsonObj = new JSONObject();
		try {
			
			jsonObj.put(keys.uidKey, this.getUid());
			// The id key carries id2, matching how the JSON constructor reads it back through
			// setId.
			jsonObj.put(keys.idKey, this.getId2());
			jsonObj.put(keys.nameKey, this.getName());
			jsonObj.put(keys.urlKey, this.getUrl());
			jsonObj.put(keys.usernameKey, this.getUsername());
			jsonObj.put(keys.passwordKey, this.getPassword());
			jsonObj.put(keys.portKey, this.getPort());
			jsonObj.put("TAG_DEV_TYPE", type.code);
			jsonObj.put("TAG_CAPABILITY_LIST",capabilities.toJson());
			jsonObj.put("TAG_REC", rec);
			jsonObj.put(VERSION_KEY,version.getCode());
		} catch (JSONException e) {
			new TraceLogger(this).logInfo("error constructing the jsonObj: " + e.getMessage());
			jsonObj = null;
		}
		return jsonObj;
			
	}
	
	/**
	 * @param uid the uid to set
	 */
	public void setUid(int uid) {
		this.id = uid;
	}
	/**
	 * @param newName the name to set
	 */
	public void setName(String newName) {
		description=newName;
	
	}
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
	 * @return A FoscamKeys object containing your keys.
	 */
	public FoscamKeys getKeys(ProtocolVersion version)
	{
		// A null version is treated as V0. V1 and later get plain names. V0 gets FOSCAM_-prefixed
		// names, except that the uid uses ID.
		FoscamKeys keys=new FoscamKeys();
		//If there's no version information, return old keys.
		if(version ==null)
			version=ProtocolVersion.V0;
		
		if(version.isAtLeast(ProtocolVersion.V1))
		{
			keys.idKey="ID";
			keys.uidKey="UID";
			keys.nameKey="NAME";
			keys.urlKey="URL";
			keys.usernameKey="USERNAME";
			keys.passwordKey="PASSWORD";
			keys.portKey="PORT";
		}else
		{
			//Default (old) version (V0).
			keys.idKey="FOSCAM_ID";
			// In V0, ID holds the uid, while in V1 the same name holds id2. Reading with the wrong
			// version therefore swaps the meaning of that field.
			keys.uidKey ="ID";
			keys.nameKey="FOSCAM_NAME";
			keys.urlKey="FOSCAM_URL";
			keys.usernameKey="FOSCAM_USERNAME";
			keys.passwordKey="FOSCAM_PASSWORD";
			keys.portKey="FOSCAM_PORT";
		}
		
		return keys;
	}
	
	public void setUrl(String newUrl){
		url = newUrl;
	}


	public String getName() {
		
		return description;
	}
	
	public void setUsername(String newUsername){
		username = newUsername;
	}


	public String getUrl() {
		
		return url;
	}

	public void setPassword(String newPassword){
		password = newPassword;
	}

	public String getUsername() {
		
		return username;
	}
	
	public void setPort(String newPort){
		port = newPort;
	}

	public String getPassword() {
		
		return password;
	}
	
	public void setId(String newId2){
		id2 = newId2;
	}
	public String getPort() {
		
		return port;
	}

	public String getId2() {
		
		return id2;
	}

}
