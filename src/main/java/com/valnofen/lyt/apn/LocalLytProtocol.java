/*
 * Drives a device over HTTP for the LytOperations calls: most calls set a service path and method
 * on one shared ServerConnection, build name/value parameters with a protocol helper, send them
 * through sendRequest and parse the reply's TAG_RISP_CMD object with a helper. A login handshake
 * opens the session in the constructor, sendRequest reopens it when it has lapsed, and
 * checkSession checks SESSION_STATUS on each reply, so sessionValid, sessionId and protocolVersion
 * are shared by every call. Calls that read a reply send and read inside one
 * synchronized(httpConnection) block, because readResponse takes the reply from the connection
 * rather than from sendRequest. Some calls need protocol version V2.
 */
package com.valnofen.lyt.apn;

import com.torrinor.apn.ApnSettings;
import com.torrinor.apn.ApnSettingsJson;
import com.valnofen.lyt.ConnectionStatus;
import com.valnofen.lyt.device.DeviceInfo;
import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.CapabilitiesList;
import com.valnofen.lyt.device3.DataPacket;
import com.valnofen.lyt.device3.DlinkCamera;
import com.valnofen.lyt.device3.DropcamDevice;
import com.valnofen.lyt.device3.FoscamDevice;
import com.valnofen.lyt.device3.InfraRedRemote;
import com.valnofen.lyt.device3.MacroCategory;
import com.valnofen.lyt.device3.CapacitiveKeysDevice;
import com.valnofen.lyt.device3.RemoteControlDevice;
import com.valnofen.lyt.device3.Rule;
import com.valnofen.lyt.device3.Scenario;
import com.valnofen.lyt.device3.SpecialDate;
import com.valnofen.lyt.device3.SpecialDaysList;
import com.valnofen.lyt.device3.WifiData;
import com.valnofen.lyt.device3.ZBDevice;
import com.valnofen.lyt.device3.ZwDevice;
import com.valnofen.lyt.wifi.WifiStatus;
import com.valnofen.lyt.h.command.GetFirstImageProtocol;
import com.valnofen.lyt.h.command.GetNextImageProtocol;
import com.valnofen.lyt.h.command.GetRecordsProtocol;
import com.valnofen.lyt.h.command.StartRegistrationProtocol;
import com.valnofen.lyt.h.command.StopRegistrationProtocol;
import com.valnofen.lyt.h.capability.CapabilityCommandProtocol;
import com.valnofen.lyt.h.capability.ProtocolType;
import com.valnofen.lyt.protocol.cmdinfo.CmdInfoParser;
import com.valnofen.lyt.firmware.FirmwareCommand;
import com.valnofen.lyt.firmware.FirmwareStatus;
import com.valnofen.lyt.firmware.FirmwareUpdater;
import com.valnofen.lyt.protocol.getlist.GetListProtocol;
import com.valnofen.lyt.protocol.getlist.ListCategory;
import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lyt.h.liveresponse.LiveResponseParser;
import com.valnofen.lyt.learning.state.FoscamCommand;
import com.valnofen.lyt.learning.state.FoscamStatus;
import com.valnofen.lyt.learning.state.HueCommand;
import com.valnofen.lyt.learning.state.LearningRequests;
import com.valnofen.lyt.learning.state.RemoveStatus;
import com.valnofen.lyt.learning.state.ZwaveCommand;
import com.valnofen.lyt.learning.state.ZwaveStatus;
import com.valnofen.lyt.protocol.password.PasswordProtocol;
import com.valnofen.lyt.protocol.password.PasswordType;
import com.valnofen.lyt.h.program.AddProgramProtocol;
import com.valnofen.lyt.h.program.ProgramCategory;
import com.valnofen.lyt.h.b.registration.RegistrationInfo;
import com.valnofen.lyt.h.b.registration.RegistrationProtocol;
import com.valnofen.lyt.remote.IrDeviceType;
import com.valnofen.lyt.remote.IrProtocol;
import com.valnofen.lyt.remote.RemoteControlProtocol;
import com.valnofen.lyt.protocol.remove.RemoveCategory;
import com.valnofen.lyt.protocol.remove.RemoveProtocol;
import com.valnofen.lyt.battery.BatteryStatus;
import com.valnofen.lyt.battery.DeviceSettings;
import com.valnofen.lyt.battery.SettingCategory;
import com.valnofen.lyt.h.b.setprog.ProgCategory;
import com.valnofen.lyt.h.b.setprog.SetProgProtocol;
import com.valnofen.lyt.h.b.setstate.SetStateProtocol;
import com.valnofen.lyt.h.b.setstate.StateAction;
import com.valnofen.lyt.h.b.setstate.StateCategory;
import com.valnofen.lyt.protocol.command.BaseCommand;
import com.valnofen.lyt.protocol.command.LoginState;
import com.valnofen.lyt.protocol.command.PasswordLoginCommand;
import com.valnofen.lyt.protocol.command.PostCommand;
import com.valnofen.lyt.utilities.ConfigMap;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.utilities.TraceLogger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come only from the two create factories, since every constructor shown is private;
 * each factory either returns an instance whose first handshake reply passed checkSession or lets
 * the handshake's LytException escape.
 */
public class LocalLytProtocol implements LytOperations {
	
	/**
	 * Only written by setIpAddress; the URL used for requests is built from the constructor
	 * argument, not from this field.
	 */
	String ipAddress;
	/**
	 * When true, most request builders log their JSON with sendFakeRequest and report success
	 * without sending, and readResponse answers with lastResponse; the camera, firmware, settings,
	 * remote-control and camera-list builders return false instead, and the builders that call
	 * sendRequest directly do not look at the flag.
	 */
	private static boolean fakeMode=false;
	private static boolean initialized=false;
	
	/**
	 * The reply readFakeResponse hands back in fake mode; it is logged with toString(2) first, so
	 * it must be non-null whenever fake mode reads a reply.
	 */
	JSONObject lastResponse;
	private static ArrayList commandQueue=new ArrayList();
	ProtocolVersion protocolVersion=ProtocolVersion.V0;

	
	/**
	 * Static, so all instances share it: each successful openSession overwrites it with the
	 * handshake's firmware version, and getSessionKey returns whatever the latest session of any
	 * instance stored.
	 */
	static String sessionKey;
	
	/**
	 * Holds "none" after resetSession and is replaced by the reply's SESSION_ID whenever
	 * checkSession accepts a reply.
	 */
	String sessionId="none";
	
	/**
	 * Receives error codes from onProtocolError; the ServerConnection factory accepts null here,
	 * and onProtocolError then does nothing.
	 */
	ErrorCallback errorListener;
	
	
	private static boolean enabled=true;
	private TraceLogger log;
	
	private boolean busy=false;
	
	/**
	 * Login command replayed by every openSession; its login state, firmware version and protocol
	 * version are copied into this object after each successful run.
	 */
	private BaseCommand handshake;
	
	/**
	 * Login state of the latest handshake that passed checkSession, starting as UNKNOWN_ERROR;
	 * getLoginState returns it.
	 */
	LoginState lastError;
	/**
	 * True only after checkSession accepted a reply with SESSION_STATUS true; resetSession clears
	 * it, and sendRequest runs the handshake again before sending when it is false.
	 */
	boolean sessionValid;
	
	

	/**
	 * One connection shared by every call; its service path, method and parameters are overwritten
	 * by each request, so callers lock on it from setting the path until the reply is read.
	 */
	private ServerConnection httpConnection;
	
	private static int defaultTimeout=60000;
	
	private LocalLytProtocol()
	{
		log=new TraceLogger(LocalLytProtocol.class);
		
	}
	
	

	/**
	 * Uses a caller-supplied connection and a PostCommand handshake carrying the password and user
	 * id with the default protocol version; openSession runs at once, so a rejected login surfaces
	 * as the LytException thrown from this constructor.
	 */
	private LocalLytProtocol(ServerConnection httpConnection,String password, String userId,
			ErrorCallback errorCallback) throws LytException{
		log=new TraceLogger(LocalLytProtocol.class);
		
		handshake=new PostCommand(password,userId,ProtocolVersion.getDefault());
		this.httpConnection=httpConnection;
		this.errorListener=errorCallback;
		lastError=LoginState.UNKNOWN_ERROR;
		openSession();
		
	}

	private LocalLytProtocol(String ipAddress,int port,String userPassword,
			ErrorCallback errorCallback) throws LytException
	{
		String url="http://"+ipAddress+":"+port;
		
		handshake=new PasswordLoginCommand(userPassword, ProtocolVersion.getDefault());
		
		// The cast holds because handshake was assigned a PasswordLoginCommand two lines above.
		httpConnection=new ServerConnection(url,((PasswordLoginCommand)handshake).getCipher());
		lastError=LoginState.UNKNOWN_ERROR;
		
		// The logger must exist before openSession, because checkSession logs through it when the
		// handshake reply cannot be parsed.
		log=new TraceLogger(LocalLytProtocol.class);
		openSession();
		// The listener is stored only after the first session opened; a failed first login is
		// reported by the thrown exception, not through the listener.
		errorListener=errorCallback;
		
			
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	/**
	 * Logs lastResponse indented by two spaces and returns it; a JSONException from the formatting
	 * is ignored so the reply is still returned.
	 */
	private JSONObject readFakeResponse()
	{
		try {
			log.logInfo("fake Receive Json: "+lastResponse.toString(2));
		} catch (JSONException e) 
		{
		}
		return lastResponse;
	}
	
	/**
	 * Marks the session closed without contacting the device; the next sendRequest sees
	 * sessionValid false and runs the handshake again.
	 */
	private void resetSession()
	{
		sessionId="none";
		sessionValid=false;
	}
	/**
	 * Runs the handshake as a POST whatever method the connection currently has, then puts the
	 * earlier method back, so a caller that chose GET before sendRequest reopened the session
	 * still sends with GET. checkSession throws on a null or rejected reply, so the login state,
	 * session key and protocol version are only copied from the handshake once its reply carried
	 * SESSION_STATUS true.
	 */
	private void openSession() throws LytException
	{
		HttpMethod oldMethod =httpConnection.getMethod();
		httpConnection.setMethod(HttpMethod.POST);
		
		JSONObject response = handshake.executeCommand(this);
		checkSession(response);
		
		lastError=handshake.getLoginState();
		sessionKey=handshake.getFirmwareVersion();
		httpConnection.setMethod(oldMethod);
		// The V2 checks in getFirstImage, getRecords, getNextImage, removeRecords,
		// startRegistration and isSdCardPresent compare against this value.
		protocolVersion=handshake.getProtocolVersion();
	}
		
	/**
	 * Reads the reply the last submit left on the connection, so it must follow sendRequest while
	 * the caller still holds the connection lock.
	 */
	private JSONObject readResponse(ServerConnection server)
	{
		if(fakeMode)
		{
			return readFakeResponse();
		}
		else{
			return server.getResponseJson();
		}
	}

	/**
	 * Sends the registration status query with an empty parameter list; the JSON built here is
	 * used only for logging in fake mode. prepareStatusQuery runs before
	 * RegistrationProtocol.currentCommand is read as the service path.
	 */
	private boolean sendPollRequest()
	{
		JSONObject json=RegistrationProtocol.buildStatusRequest();
		RegistrationProtocol.prepareStatusQuery();
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return sendFakeRequest(json);
			}
			else{
				
				httpConnection.setServicePath(RegistrationProtocol .currentCommand);
				httpConnection.setMethod(HttpMethod.POST);
				// The request goes as POST unless a fresh RegistrationProtocol reports isPending,
				// in which case it goes as GET.
				if (new RegistrationProtocol().isPending())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new RegistrationProtocol().isPending()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(new ArrayList(),httpConnection);
			}
		}
	}


	/**
	 * Same flow as sendPollRequest but with the deregister request and prepareUnlinkQuery; unlink
	 * reads its reply.
	 */
	private boolean sendPollRequestAlt()
	{
		JSONObject json=RegistrationProtocol.buildDeregisterRequest();
		RegistrationProtocol.prepareUnlinkQuery();
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return sendFakeRequest(json);
			}
			else{
				
				httpConnection.setServicePath(RegistrationProtocol .currentCommand);
				httpConnection.setMethod(HttpMethod.POST);
				if (new RegistrationProtocol().isPending())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new RegistrationProtocol().isPending()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(new ArrayList(),httpConnection);
			}
		}
	}

	/**
	 * Sends the GET_STATUS command chosen by FirmwareUpdater.selectCommand to
	 * FirmwareUpdater.command, as GET when a fresh FirmwareUpdater reports isStatusQuery, else
	 * POST; fake mode returns false here, so getFirmwareStatus yields null.
	 */
	private boolean sendStatusRequest()
	{
		List params =FirmwareUpdater.selectCommand(FirmwareCommand.GET_STATUS);
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return false;
			}
			else{
				
				httpConnection.setServicePath(FirmwareUpdater .command);
				httpConnection.setMethod(HttpMethod.POST);
				if (new FirmwareUpdater().isStatusQuery())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new FirmwareUpdater().isStatusQuery()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(params,httpConnection);
			}
		}
	}
	
	/**
	 * Like sendStatusRequest but with FIRMWARE_UPDATE; updateFirmware judges the reply with
	 * FirmwareUpdater.isResultOk.
	 */
	private boolean sendFirmwareUpdate(ServerConnection server)
	{
		List params =FirmwareUpdater.selectCommand(FirmwareCommand.FIRMWARE_UPDATE);
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return false;
			}
			else{
				
				httpConnection.setServicePath(FirmwareUpdater .command);
				httpConnection.setMethod(HttpMethod.POST);
				if (new FirmwareUpdater().isStatusQuery())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new FirmwareUpdater().isStatusQuery()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(params,httpConnection);
			}
		}
	}
	
	
	/**
	 * Like sendStatusRequest but with CHECK_FIRMWARE_UPDATE; checkFirmwareUpdate reads the reply.
	 */
	private boolean sendFirmwareCheck(ServerConnection server)
	{
		List params =FirmwareUpdater.selectCommand(FirmwareCommand.CHECK_FIRMWARE_UPDATE);
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return false;
			}
			else{
				
				httpConnection.setServicePath(FirmwareUpdater .command);
				httpConnection.setMethod(HttpMethod.POST);
				if (new FirmwareUpdater().isStatusQuery())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new FirmwareUpdater().isStatusQuery()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(params,httpConnection);
			}
		}
	}
	/**
	 * Factory for an existing connection; the callback is not checked, so null is accepted and
	 * protocol errors are then not reported to anyone.
	 */
	public static LytOperations create(ServerConnection server,
			String password, String userId,
			ErrorCallback errorCallback) throws LytException {
		return new LocalLytProtocol(server,password,userId,errorCallback);	
	
	}
	
	/**
	 * Rejects a null callback with IllegalArgumentException before any network work, then logs in
	 * over a new connection to the given host and port.
	 */
	public static LytOperations create(String ipAddress,int port,String userPassword,ErrorCallback errorCallback) throws LytException
	{
		if (errorCallback==null){ 
			throw new IllegalArgumentException("the LytProtocolErrorListener cannot be null"); }
		return new LocalLytProtocol(ipAddress,port,userPassword,errorCallback);
	}
	
	/**
	 * Requests the newest count events with FILTER_LAST_N; getEvents(int) uses it for any non-zero
	 * count. The method is POST unless a fresh GetListProtocol reports isPaged.
	 */
	private boolean sendLastNEvents(int count,ServerConnection server) 
	{
		JSONObject json = GetListProtocol.buildLastNParams(ListCategory.CATEGORY_EVENTS, ListFilter.FILTER_LAST_N, count);
		List params = GetListProtocol.lastNParams(ListCategory.CATEGORY_EVENTS, ListFilter.FILTER_LAST_N, count);
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return sendFakeRequest(json);
			}
			
			else{
				
				httpConnection.setServicePath(GetListProtocol .getListCommand);
				httpConnection.setMethod(HttpMethod.POST);
				if (new GetListProtocol().isPaged())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new GetListProtocol().isPaged()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(params,httpConnection);
			}
		}
	}
	
	/**
	 * Picks the code by remote kind: a TV sends its TV code, an air conditioner its air code and a
	 * decoder its decoder code. For any other non-TV type json and params stay null, so
	 * sendRequest logs, resets the session and returns false.
	 */
	private boolean sendDeviceRequest(InfraRedRemote remote, ServerConnection server) {
		JSONObject json=null;
		List params = null;
		if(remote.isTv())
		{
			json=IrProtocol.buildIrCommand(remote.getDeviceType(), remote.getBrand(), remote.getCodeSet(), remote.getTvCode());
			params = IrProtocol.buildParams(remote.getDeviceType(), remote.getBrand(), remote.getCodeSet(), remote.getTvCode());
		}
		else
		{
			if(remote.getDeviceType()==IrDeviceType.DEVICE_TYPE_AIR_CONDITION)
			{
				json=IrProtocol.buildIrCommand(remote.getDeviceType(), remote.getBrand(), remote.getCodeSet(), remote.getAirCode());
				params = IrProtocol.buildParams(remote.getDeviceType(), remote.getBrand(), remote.getCodeSet(), remote.getAirCode());
			}
			if(remote.getDeviceType()==IrDeviceType.DEVICE_TYPE_DECODER)
			{
				json=IrProtocol.buildIrCommand(remote.getDeviceType(), remote.getBrand(), remote.getCodeSet(), remote.getDecoderCode());
				params = IrProtocol.buildParams(remote.getDeviceType(), remote.getBrand(), remote.getCodeSet(), remote.getDecoderCode());
			}
		}
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return sendFakeRequest(json);
			}
			else{
				
				httpConnection.setServicePath(IrProtocol .command);
				httpConnection.setMethod(HttpMethod.POST);
				if (new IrProtocol().isSupported())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new IrProtocol().isSupported()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(params,httpConnection);
			}
		}
	}
	
	
	/**
	 * Returns false without a request when settings is null; otherwise sends the whole APN profile
	 * as one apn_command parameter holding the JSON text. It calls sendRequest directly, so fake
	 * mode is not consulted, and it relies on setApn holding the connection lock.
	 */
	private boolean sendApnProfile(ServerConnection server, ApnSettings settings) 
	{
		boolean result=false;
		if(settings==null)
			return result;
		httpConnection.setServicePath(Command.EHTTP_CMD_34_SET_DATA_CONNECTION_APN.getPath());
		httpConnection.setMethod(HttpMethod.POST);
		List params = new ArrayList();
		JSONObject json = ApnSettingsJson.getInstance().toJson(settings);
		BasicNameValuePair param=new BasicNameValuePair("apn_command",json.toString());
		params.add(param);
		
		result=sendRequest(params,httpConnection);
		return result;
	}

	
	
	/**
	 * A null name, or one that is blank after trim such as three spaces, returns false without a
	 * request; otherwise only the name is sent inside the apn_command JSON to the same APN path as
	 * sendApnProfile.
	 */
	private boolean sendApnName(ServerConnection server, String name) 
	{
		boolean result=false;
		if(name==null || name.trim().length()==0)
			return result;
		httpConnection.setServicePath(Command.EHTTP_CMD_34_SET_DATA_CONNECTION_APN.getPath());
		httpConnection.setMethod(HttpMethod.POST);
		List params = new ArrayList();
		JSONObject json = ApnSettingsJson.getInstance().nameToJson(name);
		BasicNameValuePair param=new BasicNameValuePair("apn_command",json.toString());
		params.add(param);
		
		result=sendRequest(params,httpConnection);
		return result;
	}

	
	
	
	/**
	 * Adds a new program entry through AddProgramProtocol and reports success only when the
	 * request went through and isResponseOk accepts the reply's TAG_RISP_CMD; a missing tag counts
	 * as failure. The add overloads use this, while the save overloads go through
	 * sendNetworkRequest.
	 */
	private boolean sendConfigCommand(ProgramCategory category,JSONObject object)
	{
		boolean result=false;
		
		synchronized (httpConnection) {
			
			boolean success = requestNetworkConfig(category,object,httpConnection);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						result=AddProgramProtocol.isResponseOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
					}
				}
			}
		}
		return result;
	}

	/**
	 * Builds both the JSON and the parameter form of the add request; the parameters go to
	 * AddProgramProtocol.command, as GET when a fresh AddProgramProtocol reports isSupported, else
	 * POST.
	 */
	private boolean requestNetworkConfig(ProgramCategory category,JSONObject object, ServerConnection httpSocketConnection) 
	{
		JSONObject json = AddProgramProtocol.buildAddProgramRequest(category,object);
		List params = AddProgramProtocol.buildParams(category, object);
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return sendFakeRequest(json);
			}
			else{
				
				httpConnection.setServicePath(AddProgramProtocol.command);
				httpConnection.setMethod(HttpMethod.POST);
				if (new AddProgramProtocol().isSupported())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new AddProgramProtocol().isSupported()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(params,httpConnection);
			}
		}
	}

	/**
	 * Sends a capability command for one device to the capability path, always as POST, with
	 * parameters built from the protocol type, capability and device id.
	 */
	private boolean sendDeviceInfoRequest(ProtocolType protocol, int deviceId, Capability capability,ServerConnection server) {
		JSONObject json = CapabilityCommandProtocol.buildRequest(protocol, capability,deviceId);
		List params = CapabilityCommandProtocol.buildParams(protocol, capability,deviceId);
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return sendFakeRequest(json);
			}
			else{
				
				httpConnection.setServicePath(Command.EHTTPCMD_20_CAPABILITY_CMD.getPath());
				httpConnection.setMethod(HttpMethod.POST);
				return sendRequest(params,httpConnection);

			}
		}
	}

	
	/**
	 * Sends the change and returns PasswordProtocol.isResultOk on the reply; a failed send, a null
	 * reply or a reply without TAG_RISP_CMD returns false, the last after printing the exception.
	 */
	private boolean changePassword(PasswordType passwordType,String oldPassword, String newPassword) 
	{
		synchronized (httpConnection) {
			
			boolean success = requestPasswordChange(passwordType,oldPassword,newPassword,httpConnection);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						return PasswordProtocol.isResultOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
						System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
			}
			return false;
		}
		
		
	}

	/**
	 * Builds the request from the password kind and both passwords; the method is POST unless a
	 * fresh PasswordProtocol reports isAsync.
	 */
	private boolean requestPasswordChange(PasswordType passwordType,String oldPassword, String newPassword,
			ServerConnection server) {
		JSONObject json=PasswordProtocol.buildChangePassword(passwordType, oldPassword, newPassword);
		List params = PasswordProtocol.buildPasswordParams(passwordType, oldPassword, newPassword);
		
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return sendFakeRequest(json);
			}
			else{
				
				httpConnection.setServicePath(PasswordProtocol .changePasswordCommand);
				httpConnection.setMethod(HttpMethod.POST);
				if (new PasswordProtocol().isAsync())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new PasswordProtocol().isAsync()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(params,httpConnection);
			}
		}
	}
		/**
		 * Overload for removals that need no second id; it passes -1 as devId to the
		 * three-argument form.
		 */
		private boolean sendDeviceSetting(RemoveCategory category,int deviceId) {
			return sendDeviceSetting(category,deviceId,-1);
		}

	/**
	 * Sends a removal through RemoveProtocol and returns isResultOk on TAG_RISP_CMD, or false on a
	 * failed send, a null reply or a missing tag.
	 */
	private boolean sendDeviceSetting(RemoveCategory category,int deviceId,int devId) {
		synchronized (httpConnection) {
			
			boolean success = getDeviceSettings(category,deviceId ,devId,httpConnection);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						return RemoveProtocol.isResultOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
						System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
			}
			return false;
		}
	}

	/**
	 * Builds the RemoveProtocol request for category, deviceId and devId and sends it to
	 * RemoveProtocol.deleteCommand, as GET when a fresh RemoveProtocol reports isAsync, else POST.
	 */
	private boolean getDeviceSettings(RemoveCategory category,int deviceId,int devId,ServerConnection server) 
	{
		JSONObject json=RemoveProtocol.buildRemove(category,deviceId,devId);
		List params = RemoveProtocol.buildRemoveParams(category,deviceId,devId);
		
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return sendFakeRequest(json);
			}
			else{
				
				httpConnection.setServicePath(RemoveProtocol .deleteCommand);
				httpConnection.setMethod(HttpMethod.POST);
				if (new RemoveProtocol().isAsync())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new RemoveProtocol().isAsync()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(params,httpConnection);
			}
		}
	}
	
	/**
	 * Asks for an image with flash set to true; the flag is only sent for the ONBOARD type, so for
	 * FOSCAM, DLINK and DROPCAM it changes nothing.
	 */
	private boolean requestCameraImage(DeviceType type,int id,ServerConnection server) {
		return requestCameraImageFlash(type, id, server,true);
	}
	
	/**
	 * Builds category and id parameters for the image path and sends them as GET. FOSCAM uses
	 * category ipcam_type_1 and ONBOARD uses onboard_camera plus a flash parameter, while DLINK
	 * and DROPCAM send their enum names. Any other type, or fake mode for any type, returns false
	 * without a request.
	 */
	private boolean requestCameraImageFlash(DeviceType type,int id,ServerConnection httpSocketConnection,boolean on) {
		boolean success=false;
		if(type==DeviceType.FOSCAM || type== DeviceType.ONBOARD)
		{
			
			List image = new ArrayList();
			image.add(new BasicNameValuePair("category", 
												type==DeviceType.FOSCAM ?
														"ipcam_type_1" :
														"onboard_camera"));
			
			image.add(new BasicNameValuePair("id", Integer
					.toString(id)));
			// For example type ONBOARD, id 0 and on false produce category=onboard_camera, id=0
			// and flash=0.
			if (type==DeviceType.ONBOARD)
				image.add(new BasicNameValuePair("flash", on ? "1":"0"));

			if(!fakeMode){
				httpSocketConnection.setServicePath(Command.EHTTP_CMD_26_GET_IMAGE
						.getPath());
				httpSocketConnection.setMethod(HttpMethod.GET);
				return sendRequest(image,httpSocketConnection);
			}
		}
		if (type==DeviceType.DLINK){
			List image = new ArrayList();
			image.add(new BasicNameValuePair("category", 
												DeviceType.DLINK.name()));
			
			image.add(new BasicNameValuePair("id", Integer
					.toString(id)));
			
			if(!fakeMode){
				httpSocketConnection.setServicePath(Command.EHTTP_CMD_26_GET_IMAGE
						.getPath());
				httpSocketConnection.setMethod(HttpMethod.GET);
				return sendRequest(image,httpSocketConnection);
			}
			
		}
		if (type==DeviceType.DROPCAM){
			List image = new ArrayList();
			image.add(new BasicNameValuePair("category", 
												DeviceType.DROPCAM.name()));
			
			image.add(new BasicNameValuePair("id", Integer
					.toString(id)));
			
			if(!fakeMode){
				httpSocketConnection.setServicePath(Command.EHTTP_CMD_26_GET_IMAGE
						.getPath());
				httpSocketConnection.setMethod(HttpMethod.GET);
				return sendRequest(image,httpSocketConnection);
			}
			
		}
		return success;
	}

		
	/**
	 * Central sender used by the request methods: it clears old parameters, makes sure a session
	 * is open, submits, and validates the reply with checkSession. A null list resets the session
	 * and fails at once. If no session is open it runs openSession first, and if that throws it
	 * reports the error and returns false without sending.
	 */
	private boolean sendRequest(List params,ServerConnection server) {
			
		server.clearParameters();
		
		if(params==null){
			log.logInfo("null json Command in Local protocol");
			resetSession();
			return false;
		}
		
		// A session closed by resetSession or cancel is reopened here before anything is sent.
		if(!sessionValid)
		{
			try {
				openSession();
			} catch (LytException e) {
				resetSession();
				onProtocolError(e.getErrorType(),e);
			}
		}
		if(sessionValid)
		{
			// retry allows one reopen; error stays true while another pass is wanted, so the loop
			// ends on success or once error is set false.
			boolean retry = true;
			boolean error = true;
			boolean result=false;
			
			// on failure the session is reopened once and the request is sent again
			while(result==false && error == true)
			{
					server.addParameters(params);
					try {
						
						// submit returning false means no reply arrived; the session is dropped so
						// the next pass starts with a fresh handshake.
						boolean responseReceived=server.submit();
						if(responseReceived)
						{
							// checkSession returns true or throws, so result becomes true only
							// when the reply carried SESSION_STATUS true.
							result=checkSession(server.getResponseJson());
						}else
						{
							resetSession();
							result=false;
						}
					} catch (LytException e) {
						log.logInfo("LytException in Local protocol: "+e.getMessage());
						resetSession();
						// An INVALID_SESSION error is not passed to the listener because the retry
						// below reopens the session; other codes, such as IMPOSSIBLE_CONNECTION
						// for a null reply or PROTOCOL_ERROR for an unparsable one, are reported.
						if(e.getErrorType()!= ErrorCode.INVALID_SESSION)
							onProtocolError(e.getErrorType(),e);
						result=false;
					}
					// Example: the device replies SESSION_STATUS false, checkSession throws
					// INVALID_SESSION, nothing is reported, openSession logs in again and the
					// second pass resends the same parameters; if that pass fails too, the session
					// is reset and false is returned.
					if(!result)
					{
						if(retry)
						{
							try {
								openSession();
								error=true;
								retry=false;
							} catch (LytException e) {	
								log.logInfo("LytException in Local protocol: "+e.getMessage());
								resetSession();
								onProtocolError(e.getErrorType(),e);
								error=false;
								retry=false;
							}
						}else{
							resetSession();
							error=false;
						}
					}
					
					
				}
			
			return result;
			}
		return false;
	}
	
	/**
	 * Sends the remote control's describe output, built with the default protocol version rather
	 * than the session's, to RemoteControlProtocol.command as POST; fake mode returns false.
	 */
	private boolean sendDeviceListRequest(RemoteControlDevice remoteControlDevice) 
	{
		boolean result=false;
		List params = RemoteControlProtocol.buildParams(remoteControlDevice.describe(ProtocolVersion.getDefault()));

		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return result;
			}
			else{
				
				httpConnection.setServicePath(RemoteControlProtocol.command);
				httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(params,httpConnection);
			}
		}
	}

	
	/**
	 * Same as sendApnProfile but serialized with toJsonExtra; a null settings returns false
	 * without a request.
	 */
	private boolean setApnProfileExtra(ServerConnection server, ApnSettings settings) {
		boolean result=false;
		if(settings==null)
			return result;
		httpConnection.setServicePath(Command.EHTTP_CMD_34_SET_DATA_CONNECTION_APN.getPath());
		httpConnection.setMethod(HttpMethod.POST);
		List params = new ArrayList();
		JSONObject json = ApnSettingsJson.getInstance().toJsonExtra(settings);
		BasicNameValuePair param=new BasicNameValuePair("apn_command",json.toString());
		params.add(param);
		
		result=sendRequest(params,httpConnection);
		return result;
	}

	/**
	 * Same checks as sendApnName, with the name serialized by nameToJsonExtra.
	 */
	private boolean sendApnNameAlt(ServerConnection server, String name) {
		boolean result=false;
		if(name==null || name.trim().length()==0)
			return result;
		httpConnection.setServicePath(Command.EHTTP_CMD_34_SET_DATA_CONNECTION_APN.getPath());
		httpConnection.setMethod(HttpMethod.POST);
		List params = new ArrayList();
		JSONObject json = ApnSettingsJson.getInstance().nameToJsonExtra(name);
		BasicNameValuePair param=new BasicNameValuePair("apn_command",json.toString());
		params.add(param);
		
		result=sendRequest(params,httpConnection);
		return result;
		
	}


	
	/**
	 * Logs the JSON indented by two spaces and reports success, so callers go on to readResponse,
	 * which in fake mode returns lastResponse.
	 */
	private boolean sendFakeRequest(JSONObject json){
		try {
			log.logInfo("fake Send Json: "+json.toString(2));
		} catch (JSONException e) 
		{
		}
		return true;
	}
	
	/**
	 * Registers the user through RegistrationProtocol; prepareRegistration builds the parameters
	 * before the path is taken from currentCommand, and the method rules match sendPollRequest.
	 */
	private boolean sendUserCredentials(String username, String password) {
		JSONObject json=RegistrationProtocol.buildRegisterRequest(username, password);
		List params =RegistrationProtocol.prepareRegistration(username,password);
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return sendFakeRequest(json);
			}
			else{
				
				httpConnection.setServicePath(RegistrationProtocol .currentCommand);
				httpConnection.setMethod(HttpMethod.POST);
				if (new  RegistrationProtocol().isPending())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new RegistrationProtocol().isPending()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(params,httpConnection);
			}
		}
	}

	
	/**
	 * Sends the set-name request built by prepareNameUpdate; the method rules match
	 * sendPollRequest.
	 */
	private boolean sendAccountQuery(String name) {
		JSONObject json=RegistrationProtocol.buildSetNameRequest(name);
		List params =RegistrationProtocol.prepareNameUpdate(name);
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return sendFakeRequest(json);
			}
			else{
				
				httpConnection.setServicePath(RegistrationProtocol .currentCommand);
				httpConnection.setMethod(HttpMethod.POST);
				if (new  RegistrationProtocol().isPending())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new RegistrationProtocol().isPending()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(params,httpConnection);
			}
		}
	}

	/**
	 * Maps a settings category to a path and parameters: wifi networks, special days and SD card
	 * read through the GET_PROG path with a category parameter, the SD card request adding
	 * protocol_version 2, and battery stats use their own path with no parameters. Any other
	 * category returns false before the connection is touched. Each request goes as GET, and fake
	 * mode returns false.
	 */
	private boolean requestCategoryInfo(SettingCategory category,ServerConnection server) 
	{
		boolean result=false;
		List params = new ArrayList();
		switch (category)
		{
			case CATEGORY_WIFI_NETWORKS:
				httpConnection.setServicePath(Command.EHTTPCMD_03_GET_PROG.getPath());
				params.add(new BasicNameValuePair("category", SettingCategory.CATEGORY_WIFI_NETWORKS.getValue()));
				break;
			case CATEGORY_SPECIAL_DAYS:
				httpConnection.setServicePath(Command.EHTTPCMD_03_GET_PROG.getPath());
				params.add(new BasicNameValuePair("category", SettingCategory.CATEGORY_SPECIAL_DAYS.getValue()));
				break;
			case CATEGORY_BATTERY_STATS:
				httpConnection.setServicePath(Command.EHTTP_CMD_25_GET_BATTERY_STATUS.getPath());
				break;
			case CATEGORY_SDCARD:
				httpConnection.setServicePath(Command.EHTTPCMD_03_GET_PROG.getPath());
				params.add(new BasicNameValuePair("category", SettingCategory.CATEGORY_SDCARD.getValue()));
				params.add(new BasicNameValuePair("protocol_version", "2"));
				break;
			default:
				return result;
		}
		httpConnection.setMethod(HttpMethod.GET);
		synchronized(httpConnection)
		{
			if(!fakeMode)
			{
				result=sendRequest(params,httpConnection);
			}
		}
		return result;
	}

	/**
	 * START_LEARNING and STOP post to the learning start and stop paths and GET_STATUS reads the
	 * learning status as GET; any other command returns false before a path is set. All three send
	 * category ipcam_type_1 and do not look at fake mode.
	 */
	private boolean sendFoscamLearningRequest(FoscamCommand command)
	{
		Command path;
		switch (command)
		{
			case START_LEARNING:
				path=Command.EHTTPCMD_10_START_LEARNING;
				httpConnection.setMethod(HttpMethod.POST);
				break;
			case GET_STATUS:
				path=Command.EHTTP_CMD_23_GET_LEARNING_STATUS;
				httpConnection.setMethod(HttpMethod.GET);
				break;
			case STOP:
				path=Command.EHTTPCMD_12_STOP_LEARNING;
				httpConnection.setMethod(HttpMethod.POST);
				break;
			default:
				return false;
		}
		httpConnection.setServicePath(path.getPath());
		List params = new ArrayList();
		params.add(new BasicNameValuePair("category", "ipcam_type_1"));
		return sendRequest(params, httpConnection);
	}

	/**
	 * Builds the JSON with buildLearningCommand and the sent parameters with buildRemoveCommand,
	 * both for the PHILIPS_HUE type and the command value; the path is read from
	 * LearningRequests.lastCommand after both calls, as GET when a fresh LearningRequests reports
	 * isPolling, else POST.
	 */
	private boolean sendHueRequest(HueCommand command)
	{
		JSONObject json=LearningRequests.buildLearningCommand(com.valnofen.lyt.learning.state.DeviceType.PHILIPS_HUE, command.getValue());
		List params=LearningRequests.buildRemoveCommand(com.valnofen.lyt.learning.state.DeviceType.PHILIPS_HUE, command.getValue());
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return sendFakeRequest(json);
			}
			else{
				
				httpConnection.setServicePath(LearningRequests .lastCommand);
				httpConnection.setMethod(HttpMethod.POST);
				if (new LearningRequests().isPolling())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new LearningRequests().isPolling()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(params,httpConnection);
			}
		}
	}

	/**
	 * Like sendHueRequest but the parameters come from buildStartCommand with the ZWAVE type and
	 * the command itself; every ZWAVE learning, removing and status call in this class goes
	 * through here.
	 */
	private boolean sendZwaveRequest(ZwaveCommand command)
	{
		JSONObject json=LearningRequests.buildLearningCommand(com.valnofen.lyt.learning.state.DeviceType.ZWAVE, command.getValue());
		List params=LearningRequests.buildStartCommand(com.valnofen.lyt.learning.state.DeviceType.ZWAVE, command);
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return sendFakeRequest(json);
			}
			else{
				
				httpConnection.setServicePath(LearningRequests .lastCommand);
				httpConnection.setMethod(HttpMethod.POST);
				if (new LearningRequests().isPolling())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new LearningRequests().isPolling()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(params,httpConnection);
			}
		}
	}

	/**
	 * Sends a program update through SetProgProtocol to setProgCommand, as GET when a fresh
	 * SetProgProtocol reports isRetryable, else POST.
	 */
	private boolean sendSetProgRequest(ProgCategory category,JSONObject object,ServerConnection server)
	{
		JSONObject json=SetProgProtocol.buildSetProgRequest(category, object);
		List params=SetProgProtocol.prepareSetProgParams(category, object);
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return sendFakeRequest(json);
			}
			else{
				
				httpConnection.setServicePath(SetProgProtocol .setProgCommand);
				httpConnection.setMethod(HttpMethod.POST);
				if (new SetProgProtocol().isRetryable())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new SetProgProtocol().isRetryable()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(params,httpConnection);
			}
		}
	}

	/**
	 * Builds the state parameters from category, device id and action and sends them to
	 * SetStateProtocol.command, as GET when a fresh SetStateProtocol reports isRetryable, else
	 * POST.
	 */
	private boolean sendStateRequest(StateCategory category,StateAction action,int deviceId,ServerConnection server)
	{
		JSONObject json=SetStateProtocol.buildSetStateRequest(category, deviceId, action);
		List params=SetStateProtocol.prepareSetStateParams(category, deviceId, action);
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return sendFakeRequest(json);
			}
			else{
				
				httpConnection.setServicePath(SetStateProtocol .command);
				httpConnection.setMethod(HttpMethod.POST);
				if (new SetStateProtocol().isRetryable())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new SetStateProtocol().isRetryable()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(params,httpConnection);
			}
		}
	}
	
	/**
	 * POSTs an empty parameter list to the restore-factory-default path; restoreFactoryDefault
	 * judges the reply.
	 */
	boolean sendFactoryReset(ServerConnection server)
	{
		httpConnection.setServicePath(Command.EHTTPCMD_16_RESTORE_FACTORY_DEFAULT.getPath());
		httpConnection.setMethod(HttpMethod.POST);
	
		return sendRequest(new ArrayList(), httpConnection);
	}

	/**
	 * GETs the date and time with no parameters; getDateTime extracts the answer.
	 */
	boolean sendGetDateTime(ServerConnection server)
	{
		httpConnection.setServicePath(Command.EHTTPCMD_19_GET_DATE_TIME.getPath());
		httpConnection.setMethod(HttpMethod.GET);
	
		return sendRequest(new ArrayList(), httpConnection);
	}

	/**
	 * Starts a network scan with an empty POST; progress is read later through
	 * sendNetworkScanStatusRequest.
	 */
	boolean sendNetworkScan(ServerConnection server)
	{
		httpConnection.setServicePath(Command.EHTTP_CMD_30_NETWORK_SCAN.getPath());
		httpConnection.setMethod(HttpMethod.POST);
	
		return sendRequest(new ArrayList(), httpConnection);
	}


	boolean sendNetworkScanStatusRequest(ServerConnection server)
	{
		httpConnection.setServicePath(Command.EHTTP_CMD_29_GET_NETWORK_SCAN_STATUS.getPath());
		httpConnection.setMethod(HttpMethod.GET);
	
		return sendRequest(new ArrayList(), httpConnection);
	}

	/**
	 * GETs the data connection settings with no parameters; getDataConnection builds a
	 * ConnectionStatus from the reply.
	 */
	boolean sendDataConnectionRequest(ServerConnection server)
	{
		httpConnection.setServicePath(Command.EHTTP_CMD_31_GET_DATA_CONNECTION_PROG.getPath());
		httpConnection.setMethod(HttpMethod.GET);
	
		return sendRequest(new ArrayList(), httpConnection);
	}

	/**
	 * Sends the calendar's instant formatted as yyyy/MM/dd HH:mm:ss in GMT with the US locale,
	 * plus the JVM's default time zone ID as a separate parameter. For example a calendar at
	 * 14:30:00 in a zone two hours ahead of GMT is sent with the time 12:30:00.
	 */
	boolean sendDateTime(GregorianCalendar date, ServerConnection server) {
		httpConnection.setServicePath(Command.EHTTPCMD_18_SET_DATE_TIME.getPath());
		httpConnection.setMethod(HttpMethod.POST);
		
		List params= new ArrayList();

		DateFormat simpleDataFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",Locale.US);
		simpleDataFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		String stringDate=simpleDataFormat.format(date.getTime());
		params.add(new BasicNameValuePair("datetime",stringDate));
		params.add(new BasicNameValuePair("timezone",TimeZone.getDefault().getID()));
		
	
		return sendRequest(params, httpConnection);
	}
	
	/**
	 * Returns null unless the session's protocol version is at least V2. The request is a GET to
	 * GetFirstImageProtocol.lastCommand, read after buildRequest and buildParams; the image is
	 * parsed from TAG_RISP_CMD, and a failed send, a null reply or a missing tag gives null.
	 */
	@Override 
	public DataPacket getFirstImage(DeviceType type,int deviceId, int ordinal) {
		DataPacket result =null;
		if(!protocolVersion.isAtLeast(ProtocolVersion.V2))
			return result;
		
		GetFirstImageProtocol.buildRequest(type, deviceId, ordinal);
		List params=GetFirstImageProtocol.buildParams(type, deviceId, ordinal);
		
		synchronized (httpConnection) {
			httpConnection.setServicePath(GetFirstImageProtocol.lastCommand);
			httpConnection.setMethod(HttpMethod.GET);
			boolean success = sendRequest(params,httpConnection);
			if(success)
			{
				JSONObject responseJson=readResponse(httpConnection);
				if(responseJson!=null)
				{
					try {
						result =  GetFirstImageProtocol.parseImage(responseJson.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
		        			System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
			}
		}

		return result;
	}

	/**
	 * Same flow as getFirstImage for the record list: V2 or later, a GET to
	 * GetRecordsProtocol.lastCommand, and null on any failure.
	 */
	@Override
	public ArrayList getRecords() {
		ArrayList result =null;
		if(!protocolVersion.isAtLeast(ProtocolVersion.V2))
			return result;
		GetRecordsProtocol.buildRequest();
		List params=GetRecordsProtocol.buildParams();
		
		synchronized (httpConnection) {
			httpConnection.setServicePath(GetRecordsProtocol.lastCommand);
			httpConnection.setMethod(HttpMethod.GET);
			boolean success = sendRequest(params,httpConnection);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						result = GetRecordsProtocol.parseRecords(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
		        			System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
			}
		}

		return result;
	}

	/**
	 * Same flow as getFirstImage, with the filter string passed to both builders.
	 */
	@Override
	public DataPacket getNextImage(DeviceType type, int deviceId, int ordinal, String filter) {
		DataPacket result =null;
		if(!protocolVersion.isAtLeast(ProtocolVersion.V2))
			return result;
		
		GetNextImageProtocol.buildRequest(type, deviceId, ordinal,filter);
		List params=GetNextImageProtocol.buildParams(type, deviceId, ordinal,filter);
		
		synchronized (httpConnection) {
			httpConnection.setServicePath(GetNextImageProtocol.lastCommand);
			httpConnection.setMethod(HttpMethod.GET);
			boolean success = sendRequest(params,httpConnection);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						result = GetNextImageProtocol.parseImage(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
		        			System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
			}
		}

		return result;
	}
	
	/**
	 * Exposes the shared connection; code using it outside this class should lock on it as the
	 * methods here do, since every call overwrites its path, method and parameters.
	 */
	public ServerConnection getHttpConnection(){
		return httpConnection;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Reports only the local sessionValid flag; no request is made.
	 */
	@Override
	public boolean isConnected() {
		return sessionValid;
	}

	/**
	 * Sends the list request and parses TAG_RISP_CMD into a ConfigMap; null on a failed send, and
	 * also null when the reply is null or lacks the tag.
	 */
	@Override
	public ConfigMap getList(ListCategory category, ListFilter filter) {
		ConfigMap result=null;
		synchronized (httpConnection) {
			
			boolean success = sendListRequest(category, filter,httpConnection);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						result = GetListProtocol.parseResponse(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
		        			System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
				return result;
			}
			else
				return null;
		
		}
	}

	/**
	 * Validates a reply's session fields: a null reply throws IMPOSSIBLE_CONNECTION,
	 * SESSION_STATUS false throws INVALID_SESSION, and a missing or non-boolean status or a
	 * missing SESSION_ID throws PROTOCOL_ERROR; each path resets the session first. On success it
	 * stores SESSION_ID, sets sessionValid and returns true, so it never returns false.
	 */
	public Boolean checkSession(JSONObject response) throws LytException
	{
		Boolean status = false;
		if(response==null)
		{
			resetSession();
			throw new LytException("null response", ErrorCode.IMPOSSIBLE_CONNECTION);
		}
		try {
			status = response.getBoolean("SESSION_STATUS");
			if(!status)
			{
				resetSession();
				throw new LytException("Invalid Session", ErrorCode.INVALID_SESSION);
			}
			sessionId = response.getString("SESSION_ID");
		} catch (JSONException e) {
			log.logInfo("error reading session status");
			resetSession();
			throw new LytException(e.toString(), ErrorCode.PROTOCOL_ERROR);
		}
		sessionValid = status;
		return status;
	}

	/**
	 * Requests onboard camera id 0 with the given flash flag and returns the image string parsed
	 * by LiveResponseParser from TAG_RISP_CMD, or null on any failure.
	 */
	@Override
	public String getOnboardImage(boolean flash) {
		synchronized (httpConnection) {
			
			boolean success = requestCameraImageFlash(DeviceType.ONBOARD,0,httpConnection,flash);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						return LiveResponseParser.parseTagImage(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
		        			System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
			}
			return null;
		}
	}

	/**
	 * A count of 0 lists all events with FILTER_ALL; any other count asks for the last count
	 * events. Failures give an empty list rather than null, so callers can iterate the result
	 * directly.
	 */
	@Override
	public ArrayList getEvents(int count) {
		ConfigMap result=null;
		synchronized (httpConnection) {
			boolean success;
			if (count==0) {
				ListFilter filter = ListFilter.FILTER_ALL;
				success = sendListRequest(ListCategory.CATEGORY_EVENTS, filter, httpConnection);
			} else {
				success = sendLastNEvents(count, httpConnection);
			}
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						result = GetListProtocol.parseResponse(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
		        			System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
			}
		}
		return result!=null?result.getEvents():new ArrayList();
	}

	/**
	 * Common list sender for a category and filter; GET when a fresh GetListProtocol reports
	 * isPaged, else POST.
	 */
	private boolean sendListRequest(ListCategory category, ListFilter filter,
			ServerConnection server) {
		JSONObject json = GetListProtocol.buildListParams(category,filter);
		List param= GetListProtocol.listParams(category,filter);
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return sendFakeRequest(json);
			}
			else{
				httpConnection.setServicePath(GetListProtocol .getListCommand);
				httpConnection.setMethod(HttpMethod.POST);
				if (new GetListProtocol().isPaged())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new GetListProtocol().isPaged()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(param,httpConnection);
			}
		}

	}
	
	/**
	 * Lists events between earlyDate and lateDate with FILTER_TWO_DATES; any failure gives an
	 * empty list.
	 */
	@Override
	public ArrayList getEvents(SpecialDate earlyDate,
				SpecialDate lateDate) {
		ConfigMap result = null;
		synchronized (httpConnection) {

			boolean success = sendBetweenRequest(ListCategory.CATEGORY_EVENTS,
					ListFilter.FILTER_TWO_DATES,  earlyDate,
					lateDate, httpConnection);
			if (success) {
				JSONObject json = readResponse(httpConnection);
				if (json != null) {
					try {
						result = GetListProtocol.parseResponse(json
								.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
						System.out.println("LytProtocol Exception: "
								+ e.toString());
					}
				}

			}
		}
		return result!=null?result.getEvents():new ArrayList();
	}

	/**
	 * The fake-mode JSON carries only category and filter, while the sent parameters from
	 * buildDateListParams also carry both dates.
	 */
	private boolean sendBetweenRequest(ListCategory category, ListFilter filter,
			SpecialDate earlyDate, SpecialDate lateDate, ServerConnection server) {
		JSONObject json = GetListProtocol.buildListParams(category,filter);
		List param= GetListProtocol.buildDateListParams(category,filter, earlyDate, lateDate);
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return sendFakeRequest(json);
			}
			else{
				httpConnection.setServicePath(GetListProtocol .getListCommand);
				httpConnection.setMethod(HttpMethod.POST);
				if (new GetListProtocol().isPaged())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new GetListProtocol().isPaged()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(param,httpConnection);
			}
		}

	}

	
	/**
	 * Lists events for one macro category with FILTER_MACRO_CATEGORY; any failure gives an empty
	 * list.
	 */
	@Override
	public ArrayList getEvents(
				MacroCategory category) {
		ConfigMap result = null;
		synchronized (httpConnection) {

			boolean success = sendMacroRequest(ListCategory.CATEGORY_EVENTS,
					ListFilter.FILTER_MACRO_CATEGORY, category, 
					httpConnection);
			if (success) {
				JSONObject json = readResponse(httpConnection);
				if (json != null) {
					try {
						result = GetListProtocol.parseResponse(json
								.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
						System.out.println("LytProtocol Exception: "
								+ e.toString());
					}
				}

			}
		}
		return result!=null?result.getEvents():new ArrayList();
	}

	/**
	 * The macro category goes only into the sent parameters from buildMacroListParams; the
	 * fake-mode JSON holds category and filter.
	 */
	private boolean sendMacroRequest(ListCategory category, ListFilter filter,
			MacroCategory macroCategory, ServerConnection server) {
		JSONObject json = GetListProtocol.buildListParams(category,filter);
		List param= GetListProtocol.buildMacroListParams(category,filter, macroCategory);
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return sendFakeRequest(json);
			}
			else{
				httpConnection.setServicePath(GetListProtocol .getListCommand);
				httpConnection.setMethod(HttpMethod.POST);
				if (new GetListProtocol().isPaged())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new GetListProtocol().isPaged()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(param,httpConnection);
			}
		}

	}
	
	
	/**
	 * Lists events filtered by device type with FILTER_DEVICE_TYPE; any failure gives an empty
	 * list.
	 */
	@Override
	public ArrayList getEvents(
			DeviceType category) {
		ConfigMap result=null;
		synchronized (httpConnection) {
			
			boolean success = sendEntityRequest(ListCategory.CATEGORY_EVENTS,ListFilter.FILTER_DEVICE_TYPE, category,httpConnection);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						result = GetListProtocol.parseResponse(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
		        			System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
			}
		}
		return result!=null?result.getEvents():new ArrayList();
	}

	/**
	 * The device type goes into the parameters from buildEntityListParams; GET when a fresh
	 * GetListProtocol reports isPaged, otherwise POST.
	 */
	private boolean sendEntityRequest(ListCategory category, ListFilter filter,
			DeviceType deviceCategory, ServerConnection server) {
		JSONObject json = GetListProtocol.buildListParams(category,filter);
		List param= GetListProtocol.buildEntityListParams(category,filter, deviceCategory);
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return sendFakeRequest(json);
			}
			else{
				httpConnection.setServicePath(GetListProtocol .getListCommand);
				httpConnection.setMethod(HttpMethod.POST);
				if (new GetListProtocol().isPaged())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new GetListProtocol().isFiltered()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(param,httpConnection);
			}
		}

	}

	/**
	 * A null start becomes new Date(0), time zero of the epoch, so every stored notification is
	 * asked for; the result is the ConfigMap's notification list, or an empty list on failure.
	 */
	@Override
	public ArrayList getNotifications(
			Date from) {
		ConfigMap result=null;
		synchronized (httpConnection) {			
			if (from==null) from=new Date(0);
			
			boolean success = sendTimestampRequest(ListCategory.CATEGORY_NOTIFICATIONS,from,httpConnection);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						result = GetListProtocol.parseResponse(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
		        			System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
			}
		
		}
		return result!=null?result.getNotifications():new ArrayList();
	}

	/**
	 * Builds the notification query from category and start time in both JSON and parameter form.
	 */
	private boolean sendTimestampRequest(ListCategory category, Date from,
			ServerConnection server) {
		JSONObject json = GetListProtocol.buildTimestampParams(category,from);
		List param= GetListProtocol.timestampParams(category,from);
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return sendFakeRequest(json);
			}
			else{
				httpConnection.setServicePath(GetListProtocol .getListCommand);
				httpConnection.setMethod(HttpMethod.POST);
				if (new GetListProtocol().isPaged())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new GetListProtocol().isPaged()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(param,httpConnection);
			}
		}

	}

	/**
	 * Fetches one settings category and returns what DeviceSettings.getCmdInfo extracts from
	 * TAG_RISP_CMD; null on a failed send, a null reply or a missing tag. getBatteryStatus,
	 * getSpecialDays and isSdCardPresent read their fields from this object.
	 */
	public JSONObject getSettings(SettingCategory settingCategory) {
		synchronized (httpConnection) {
			
			boolean success = requestCategoryInfo(settingCategory,httpConnection);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						return DeviceSettings.getCmdInfo(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
		        			System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
				return null;
			}
			else
				return null;
		
		}
	}

	/**
	 * Forwards only the code to the listener when one is set; the exception itself is not passed
	 * on.
	 */
	public void onProtocolError(ErrorCode errorCode,LytException e) {
		if(errorListener!=null){
			errorListener.onError(errorCode);
		}
	}



	/**
	 * Sends the APN profile and returns SetProgProtocol.isResultOk on the reply; null settings, a
	 * failed send or a reply without TAG_RISP_CMD give false.
	 */
	@Override
	public boolean setApn(ApnSettings apnSettings) {
		synchronized (httpConnection) {
			
			boolean success = sendApnProfile(httpConnection,apnSettings);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						return SetProgProtocol.isResultOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
						System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
			}
			return false;
		}
	}

	
	/**
	 * Finds the first capability with action id 4 and sends it with the protocol that fits the
	 * device class: ZWAVE for ZwDevice, ZIGBEE for ZBDevice, and EXTERNAL_DEVICE carrying the
	 * module info for DeviceInfo. The loop leaves index it at the match, so it below the count
	 * means found; a device without such a capability, or of another class, returns false without
	 * a request.
	 */
	@Override
	public boolean activate(AbstractDevice device) {
		boolean result=false;
		if (device instanceof ZwDevice){
			CapabilitiesList list = device.getCapabilities();
			int it=0;
			Capability node = null;
			
			// For capabilities with action ids 1, 4, 4 the loop stops at index 1, and the
			// capability at that index is sent.
			for (; it < list.getCount();it++){
				node=list.getCapability(it);
				if(node.getActionId()==4)
				{
					break;
				}
			}
			
			if(it<list.getCount())
			result=sendProtocolRequest(ProtocolType.ZWAVE,device.getId(),node);
			
		}
		else if (device instanceof ZBDevice){
			CapabilitiesList list = device.getCapabilities();
			int it=0;
			Capability node = null;
			
			for (; it < list.getCount();it++){
				node=list.getCapability(it);
				if(node.getActionId()==4)
				{
					break;
				}
			}
			
			if(it<list.getCount())
			result=sendProtocolRequest(ProtocolType.ZIGBEE,device.getId(),node);
			
		}
		else if (device instanceof DeviceInfo)
		{
			CapabilitiesList list = device.getCapabilities();
			int it=0;
			Capability node = null;
			
			for (; it < list.getCount();it++){
				node=list.getCapability(it);
				if(node.getActionId()==4)
				{
					break;
				}
			}
			
			if(it<list.getCount())
			{
				ProtocolType type = ProtocolType.EXTERNAL_DEVICE;
				// The module info is stored on the EXTERNAL_DEVICE enum constant itself just
				// before the call and stays set afterwards.
				type.setModuleInfo(((DeviceInfo)device).getModuleInfo());
			result=sendProtocolRequest(type,device.getId(),node);
				
			}
			
		}

		
		return result;
	}

	/**
	 * Same lookup and protocol choice as activate, but for the first capability with action id 5.
	 */
	@Override
	public boolean deactivate(AbstractDevice device) {
		boolean result=false;
		if (device instanceof ZwDevice){
			CapabilitiesList list = device.getCapabilities();
			int it=0;
			Capability node = null;
			
			for (; it < list.getCount();it++){
				node=list.getCapability(it);
				if(node.getActionId()==5)
				{
					break;
				}
			}
			
			if(it<list.getCount())
			result=sendProtocolRequest(ProtocolType.ZWAVE,device.getId(),node);
			
		}
		else if (device instanceof ZBDevice){
			CapabilitiesList list = device.getCapabilities();
			int it=0;
			Capability node = null;
			
			for (; it < list.getCount();it++){
				node=list.getCapability(it);
				if(node.getActionId()==5)
				{
					break;
				}
			}
			
			if(it<list.getCount())
			result=sendProtocolRequest(ProtocolType.ZIGBEE,device.getId(),node);
			
		}
		else if (device instanceof DeviceInfo)
		{
			CapabilitiesList list = device.getCapabilities();
			int it=0;
			Capability node = null;
			
			for (; it < list.getCount();it++){
				node=list.getCapability(it);
				if(node.getActionId()==5)
				{
					break;
				}
			}
			
			if(it<list.getCount())
			{
				ProtocolType type = ProtocolType.EXTERNAL_DEVICE;
				type.setModuleInfo(((DeviceInfo)device).getModuleInfo());
			result=sendProtocolRequest(type,device.getId(),node);
				
			}
			
		}

		
		return result;
	}

	/**
	 * Needs protocol version V2 or later; removes with category CATEGORY_RECORDS, device id -2 and
	 * the version's code as the second id.
	 */
	@Override
	public boolean removeRecords() {
		if(!protocolVersion.isAtLeast(ProtocolVersion.V2))
			return false;
		
		return sendDeviceSetting(RemoveCategory.CATEGORY_RECORDS, -2, protocolVersion.code);
	}

	/**
	 * The save overloads serialize the device with the session version passed through
	 * ProtocolVersion.normalize and update it via sendNetworkRequest; the add overloads below
	 * create entries via sendConfigCommand.
	 */
	@Override
	public boolean save(WifiData device) {
		return sendNetworkRequest(ProgCategory.CATEGORY_WIFI_NETWORKS, device.describe(
				ProtocolVersion.normalize(protocolVersion)));
	}

	@Override
	public boolean save(DlinkCamera device) {
		return sendNetworkRequest(ProgCategory.CATEGORY_DLINK, device.describe(
				ProtocolVersion.normalize(protocolVersion)));
	}

	@Override
	public boolean save(DropcamDevice device) {
		return sendNetworkRequest(ProgCategory.CATEGORY_DROPCAM, device.describe(
				ProtocolVersion.normalize(protocolVersion)));
	}

	@Override
	public boolean save(Rule device) {
		return sendNetworkRequest(ProgCategory.CATEGORY_RULES, device.describe(
				ProtocolVersion.normalize(protocolVersion)));
	}

	/**
	 * Creates a rule entry through AddProgramProtocol, whereas save(Rule) updates one through
	 * SetProgProtocol.
	 */
	@Override
	public boolean add(Rule device) {
		return sendConfigCommand(ProgramCategory.CATEGORY_RULES, device.describe(
				ProtocolVersion.normalize(protocolVersion)));
	}

	@Override
	public boolean add(Scenario device) {
		return sendConfigCommand(ProgramCategory.CATEGORY_SCENARIO, device.describe(
				ProtocolVersion.normalize(protocolVersion)));
	}

	@Override
	public boolean add(DlinkCamera device) {
		return sendConfigCommand(ProgramCategory.CATEGORY_DLINK, device.describe(
				ProtocolVersion.normalize(protocolVersion)));
	}

	@Override
	public boolean add(DropcamDevice device) {
		return sendConfigCommand(ProgramCategory.CATEGORY_DROPCAM, device.describe(
				ProtocolVersion.normalize(protocolVersion)));
	}

	/**
	 * Unlike the other save overloads this goes through RemoteControlProtocol and judges the reply
	 * with its isResultOk; a reply without TAG_RISP_CMD gives false.
	 */
	@Override
	public boolean save(RemoteControlDevice device) {
		boolean success = false;
		
		synchronized (httpConnection) {
			
			boolean request = sendDeviceListRequest(device);
			if(request)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						success = RemoteControlProtocol.isResultOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
					}
				}
			}
		}

		return success;
	}

	/**
	 * Sends the IR code picked by sendDeviceRequest and returns IrProtocol.isResultOk; an
	 * unsupported remote kind gives false and also resets the session through sendRequest's
	 * null-parameter path.
	 */
	@Override
	public boolean sendIrCommand(InfraRedRemote remote) {
		boolean success = false;
		
		synchronized (httpConnection) {
			
			boolean request = sendDeviceRequest(remote, httpConnection);
			if(request)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						success = IrProtocol.isResultOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
					}
				}
			}
		}

		return success;
	}

	/**
	 * Chooses the protocol from the device type code, testing ZWAVE first and then ZIGBEE; a type
	 * that matches neither returns false with no request.
	 */
	@Override
	public boolean sendCapability(AbstractDevice device, Capability settings) {
		if (DeviceType.isZwaveDevice(device.getType().code)){
			return sendProtocolRequest(ProtocolType.ZWAVE, device.getId(),
					settings);
		}else if (DeviceType.isZigbeeSpecific(device.getType().code)){
			return sendProtocolRequest(ProtocolType.ZIGBEE, device.getId(),
						settings);
			
		}
		return false;
	}

	/**
	 * Returns CapabilityCommandProtocol.isResponseOk on the reply, or false on a failed send, a
	 * null reply or a missing TAG_RISP_CMD.
	 */
	@Override
	public boolean sendProtocolRequest(ProtocolType protocolType,int deviceId,Capability capability) {
		boolean request=false;
		synchronized (httpConnection) {
			
			request= sendDeviceInfoRequest(protocolType,deviceId ,capability,httpConnection);
			if(request)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						return CapabilityCommandProtocol.isResponseOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
						System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
			}
			return false;
		}
	}

	/**
	 * Sends a SetProg update and returns SetProgProtocol.isResultOk; a reply without TAG_RISP_CMD
	 * is swallowed and gives false.
	 */
	public boolean sendNetworkRequest(ProgCategory category,JSONObject object)
	{
		boolean result=false;
		synchronized (httpConnection) {
			
			boolean success = sendSetProgRequest(category,object,httpConnection);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						result=SetProgProtocol.isResultOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
					}
				}
			}
			return result;
		}
	}

	/**
	 * Returns SetStateProtocol.isResultOk on the reply, false when the send fails or the tag is
	 * missing.
	 */
	@Override
	public boolean setState(StateCategory category,StateAction action,int deviceId)
	{
		boolean result=false;
		synchronized (httpConnection) {
			
			boolean success = sendStateRequest(category,action,deviceId,httpConnection);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						result=SetStateProtocol.isResultOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
					}
				}
			}
			return result;
		}
	}

	/**
	 * Returns whether the request was sent and passed the session check; the reply body is not
	 * parsed. GET when a fresh StopRegistrationProtocol reports isSupported, else POST.
	 */
	@Override
	public boolean stopRegistration(DeviceType deviceType, int deviceId) {
		JSONObject json = StopRegistrationProtocol.buildRequest(deviceType, deviceId);
		List params = StopRegistrationProtocol.buildParams(deviceType, deviceId);
		synchronized(httpConnection)
		{
			if(fakeMode)
			{
				return sendFakeRequest(json);
			}
			else{
				
				httpConnection.setServicePath(StopRegistrationProtocol .lastCommand);
				httpConnection.setMethod(HttpMethod.POST);
				if (new StopRegistrationProtocol().isSupported())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new StopRegistrationProtocol().isRetryable()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				return sendRequest(params,httpConnection);
			}
		}
	}
	
	/**
	 * Only for protocol version V2 or later, otherwise false with no request. Like
	 * stopRegistration, success means the request passed the session check, without parsing the
	 * reply.
	 */
	@Override
	public boolean startRegistration(DeviceType deviceType, int action, int rx, int tx, int networkId) {
		if (protocolVersion.isAtLeast(ProtocolVersion.V2)){
			JSONObject json = StartRegistrationProtocol.buildRequest(deviceType, action, rx, tx, networkId);
			List params = StartRegistrationProtocol.buildParams(deviceType, action, rx, tx, networkId);
			
			synchronized(httpConnection)
			{
				if(fakeMode)
				{
					return sendFakeRequest(json);
				}
				else{
					
					httpConnection.setServicePath(StartRegistrationProtocol .lastCommand);
					httpConnection.setMethod(HttpMethod.POST);
					if (new StartRegistrationProtocol().isSupported())
						httpConnection.setMethod(HttpMethod.GET);
					else if (new StartRegistrationProtocol().isRetryable()) 
						httpConnection.setMethod(HttpMethod.POST);
					
					return sendRequest(params,httpConnection);
				}
			}
		}
		
		return false;
	}

	@Override
	public boolean save(FoscamDevice device) {
		return sendNetworkRequest(ProgCategory.CATEGORY_FOSCAM, device.describe(
				ProtocolVersion.normalize(protocolVersion)));
	}

	@Override
	public boolean save(CapacitiveKeysDevice device) {
		return sendNetworkRequest(ProgCategory.CATEGORY_OBD_DEVICES, device.describe(
				ProtocolVersion.normalize(protocolVersion)));
	}

	@Override
	public boolean save(Scenario device) {
		return sendNetworkRequest(ProgCategory.CATEGORY_SCENARIO, device.describe(
				ProtocolVersion.normalize(protocolVersion)));
	}

	@Override
	public boolean save(ZwDevice device) {
		return sendNetworkRequest(ProgCategory.CATEGORY_ZW_DEVICES, device.describe(
				ProtocolVersion.normalize(protocolVersion)));
	}

	@Override
	public boolean save(ZBDevice device) {
		return sendNetworkRequest(ProgCategory.CATEGORY_ZB_DEVICES, device.describe(
				ProtocolVersion.normalize(protocolVersion)));
	}

	/**
	 * Changes the PWD_LOCAL password; changeMasterPassword below does the same for PWD_MASTER.
	 */
	@Override
	public boolean changeLocalPassword(String oldPassword, String newPassword) {
		return changePassword(PasswordType.PWD_LOCAL, oldPassword, newPassword);
	}

	@Override
	public boolean changeMasterPassword(String oldPassword, String newPassword) {
		return changePassword(PasswordType.PWD_MASTER, oldPassword, newPassword);
	}

	/**
	 * Returns the shared static value, the firmware version of the latest handshake of any
	 * instance, not the sessionId.
	 */
	@Override
	public String getSessionKey() {
		return sessionKey;
	}

	/**
	 * Sets the socket timeout on the shared connection, so it applies to every later request made
	 * through it.
	 */
	@Override
	public void setTimeout(int timeoutMillis) {
		httpConnection.setSocketTimeout(timeoutMillis);
	}

	/**
	 * Devices with protocol code 1, 2 or 4 are removed as CATEGORY_DEVICE with that code as the
	 * second id; for example code 2 and id 7 send device id 7 with devId 2. Any other code falls
	 * back to the device type, each listed type with its own removal category and devId -1; an
	 * unlisted type returns false without a request.
	 */
	@Override
	public boolean remove(AbstractDevice device) {
		boolean success;
		switch (device.getProtocolCode()) {
			case 1:
				success = sendDeviceSetting(RemoveCategory.CATEGORY_DEVICE, device.getId(), device.getProtocolCode());
				break;
			case 2:
				success = sendDeviceSetting(RemoveCategory.CATEGORY_DEVICE, device.getId(), device.getProtocolCode());
				break;
			case 4:
				success = sendDeviceSetting(RemoveCategory.CATEGORY_DEVICE, device.getId(), device.getProtocolCode());
				break;
			default:
				switch (device.getType()) {
					case SCENARIO:
						success = sendDeviceSetting(RemoveCategory.CATEGORY_SCENARIO, device.getId());
						break;
					case RULE:
						success = sendDeviceSetting(RemoveCategory.CATEGORY_RULE, device.getId());
						break;
					case FOSCAM:
						success = sendDeviceSetting(RemoveCategory.CATEGORY_FOSCAM, device.getId());
						break;
					case DLINK:
						success = sendDeviceSetting(RemoveCategory.CATEGORY_DLINK, device.getId());
						break;
					case DROPCAM:
						success = sendDeviceSetting(RemoveCategory.CATEGORY_DROPCAM, device.getId());
						break;
					case BLUETOOTH_DEV:
						success = sendDeviceSetting(RemoveCategory.CATEGORY_BLUETOOTH, device.getId());
						break;
					case IR_REMOTE_CONTROL:
						success = sendDeviceSetting(RemoveCategory.CATEGORY_IR_REMOTE_CONTROL, device.getId());
						break;
					default:
						success = false;
						break;
				}
				break;
		}
		return success;
	}
	
	/**
	 * Returns the state copied by the last openSession whose reply passed checkSession.
	 */
	@Override
	public LoginState getLoginState() {
		return lastError;
	}

	/**
	 * Only drops the local session flag and id; nothing is sent, and the next request logs in
	 * again.
	 */
	@Override
	public void cancel() {
		resetSession();
	}

	/**
	 * Sends ZWAVE START_LEARNING and returns LearningRequests.isOk on TAG_RISP_CMD; the other
	 * ZWAVE start and stop calls below follow the same shape with their own commands.
	 */
	@Override
	public boolean startZwaveLearning() {
		boolean success = false;
		
		synchronized (httpConnection) {
			
			boolean request = sendZwaveRequest(ZwaveCommand.START_LEARNING);
			if(request)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						success = LearningRequests.isOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
					}
				}
			}
		}

		return success;
	}

	/**
	 * Uses the learning start path through sendFoscamLearningRequest and judges the reply with
	 * LearningRequests.isOk; stopFoscamLearning below does the same with STOP.
	 */
	@Override
	public boolean startFoscamLearning() {
		boolean success = false;
		
		synchronized (httpConnection) {
			
			boolean request = sendFoscamLearningRequest(FoscamCommand.START_LEARNING);
			if(request)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						success = LearningRequests.isOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
					}
				}
			}
		}

		return success;
	}

	@Override
	public boolean stopFoscamLearning() {
		boolean success = false;
		
		synchronized (httpConnection) {
			
			boolean request = sendFoscamLearningRequest(FoscamCommand.STOP);
			if(request)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						success = LearningRequests.isOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
					}
				}
			}
		}

		return success;
	}

	@Override
	public boolean startZwaveRemoving() {
		boolean success = false;
		
		synchronized (httpConnection) {
			
			boolean request = sendZwaveRequest(ZwaveCommand.START_REMOVING);
			if(request)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						success = LearningRequests.isOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
					}
				}
			}
		}

		return success;
	}

	@Override
	public boolean stopZwaveLearning() {
		boolean success = false;
		
		synchronized (httpConnection) {
			
			boolean request = sendZwaveRequest(ZwaveCommand.STOP_LEARNING);
			if(request)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						success = LearningRequests.isOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
					}
				}
			}
		}

		return success;
	}

	@Override
	public boolean stopZwaveRemoving() {
		boolean success = false;
		
		synchronized (httpConnection) {
			
			boolean request = sendZwaveRequest(ZwaveCommand.STOP_REMOVING);
			if(request)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						success = LearningRequests.isOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
					}
				}
			}
		}

		return success;
	}

	
	/**
	 * Reads the battery settings object: the charging flags default to false when absent, and the
	 * level to 0 when BATTERY_LEVEL_PERCENTAGE is missing or not an int, so a reply holding only
	 * level 80 yields level 80 with every flag false. Null when the settings call fails.
	 */
	@Override
	public BatteryStatus getBatteryStatus() {
		BatteryStatus result=null;
		JSONObject json = getSettings(SettingCategory.CATEGORY_BATTERY_STATS);
		if(json!=null)
		{
			boolean usbCharging = json.optBoolean("USB_CHARGE");
			boolean charging = json.optBoolean("IS_CHARGING");
			boolean acCharging = json.optBoolean("AC_CHARGE");
			int level=0;
			try{
				level = json.getInt("BATTERY_LEVEL_PERCENTAGE");
				
			}catch(JSONException e){
			}
			
			result = new BatteryStatus(level, charging, acCharging, usbCharging);
			
		}
		return result;
	}

	/**
	 * Sends ZWAVE GET_STATUS and parses the info returned by LearningRequests.extractCmdInfo; null
	 * when the send fails, the reply lacks the tag or no info is extracted.
	 */
	@Override
	public ZwaveStatus getZwaveStatus() {
		ZwaveStatus result =  null;
		
		synchronized (httpConnection) {
			
			boolean request = sendZwaveRequest(ZwaveCommand.GET_STATUS);
			if(request)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						JSONObject info = LearningRequests.extractCmdInfo(json.getJSONObject("TAG_RISP_CMD"));
						if (info!=null)
							result= ZwaveStatus.parse(info);
					} catch (JSONException e) {
					}
				}
			}
		}

		return result;
	}

	/**
	 * Sends START_REMOVE through sendHueRequest and returns LearningRequests.isOk on the reply.
	 */
	@Override
	public boolean startHueRemove() {
		boolean success = false;
		
		synchronized (httpConnection) {
			
			boolean request = sendHueRequest(HueCommand.START_REMOVE);
			if(request)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						success = LearningRequests.isOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
					}
				}
			}
		}

		return success;
	}


	/**
	 * Judged with SetProgProtocol.isResultOk, like the other settings writes; false on a failed
	 * send or a missing tag.
	 */
	@Override
	public boolean restoreFactoryDefault() {
		synchronized (httpConnection) {
			
			boolean success = sendFactoryReset(httpConnection);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					
					try {
						return SetProgProtocol.isResultOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
						System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
			}
			return false;
		}
	}

	/**
	 * Returns the string CmdInfoParser.getCmdInfo extracts from TAG_RISP_CMD, or null on any
	 * failure.
	 */
	@Override
	public String getDateTime() {
		synchronized (httpConnection) {
			
			boolean success = sendGetDateTime(httpConnection);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						return CmdInfoParser.getCmdInfo(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
						System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
			}
			return null;
		}
	}
	/**
	 * Parses a RemoveStatus from the GET_STATUS reply of sendHueRequest; null when the send fails
	 * or no info is extracted.
	 */
	@Override
	public RemoveStatus getHueStatus() {
		RemoveStatus result=null;
		
		synchronized (httpConnection) {
			
			boolean request = sendHueRequest(HueCommand.GET_STATUS);
			if(request)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						JSONObject info = LearningRequests.extractCmdInfo(json.getJSONObject("TAG_RISP_CMD"));
						
						if (info!=null){
							result= RemoveStatus.parse(info);
						}
					} catch (JSONException e) {
					}
				}
			}
		}

		return result;
	}

	/**
	 * Parses a FoscamStatus from the learning status reply; null when the send fails or no info is
	 * extracted.
	 */
	@Override
	public FoscamStatus getFoscamStatus() {
		FoscamStatus result=null;
		
		synchronized (httpConnection) {
			
			boolean request = sendFoscamLearningRequest(FoscamCommand.GET_STATUS);
			if(request)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						JSONObject info = LearningRequests.extractCmdInfo(json.getJSONObject("TAG_RISP_CMD"));
						
						if (info!=null){
							result= FoscamStatus.parse(info);
						}
						
					} catch (JSONException e) {
					}
				}
			}
		}

		return result;
	}

	/**
	 * The status is parsed from TAG_RISP_CMD itself, not from an extracted info object; null when
	 * the send fails or the tag is missing, and in fake mode, where sendStatusRequest returns
	 * false.
	 */
	@Override
	public FirmwareStatus getFirmwareStatus() {
		FirmwareStatus result=null;
		
		synchronized (httpConnection) {
			
			boolean request = sendStatusRequest();
			if(request)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						JSONObject info = json.getJSONObject("TAG_RISP_CMD");
						if (info!=null)
							result= FirmwareUpdater.parseStatus(info);
					} catch (JSONException e) {
					}
				}
			}
		}

		return result;
	}

	/**
	 * A null calendar returns false without a request; otherwise the reply is judged with
	 * SetProgProtocol.isResultOk.
	 */
	@Override
	public boolean setDateTime(GregorianCalendar calendar) {
		boolean result=false;
		if (calendar!=null)
		{
			synchronized (httpConnection) {
				
				boolean success = sendDateTime(calendar, httpConnection);
				if(success)
				{
					JSONObject json=readResponse(httpConnection);
					if(json!=null)
					{
						
						try {
							result = SetProgProtocol.isResultOk(json.getJSONObject("TAG_RISP_CMD"));
						} catch (JSONException e) {
							System.out.println("LytProtocol Exception: "+e.toString());
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Sends the roaming flag and judges the reply with SetProgProtocol.isResultOk.
	 */
	@Override
	public boolean setDataRoaming(boolean value) {
		synchronized (httpConnection) {
			
			boolean success = sendDataConnectionRoaming(httpConnection,value);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					
					try {
						return SetProgProtocol.isResultOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
						System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
			}
			return false;
		}
	}


	/**
	 * Sends the data connection flag and judges the reply with SetProgProtocol.isResultOk.
	 */
	@Override
	public boolean setDataConnectionEnabled(boolean value) {
		synchronized (httpConnection) {
			
			boolean success = sendDataConnectionEnabled(httpConnection,value);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					
					try {
						return SetProgProtocol.isResultOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
						System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
			}
			return false;
		}
	}

	/**
	 * The flag is sent as enable=yes or enable=no; for example true gives enable=yes.
	 * sendDataConnectionRoaming below uses the same encoding on the roaming path.
	 */
	boolean sendDataConnectionEnabled(ServerConnection server,boolean enabled)
	{
		httpConnection.setServicePath(Command.EHTTP_CMD_32_SET_DATA_CONNECTION_DATA.getPath());
		httpConnection.setMethod(HttpMethod.POST);
		List params = new ArrayList();
		BasicNameValuePair param=new BasicNameValuePair("enable",enabled?"yes":"no");
		params.add(param);
	
		return sendRequest(params, httpConnection);
	}

	boolean sendDataConnectionRoaming(ServerConnection server,boolean enabled)
	{
		httpConnection.setServicePath(Command.EHTTP_CMD_33_SET_DATA_CONNECTION_ROAMING.getPath());
		httpConnection.setMethod(HttpMethod.POST);
		List params = new ArrayList();
		BasicNameValuePair param=new BasicNameValuePair("enable",enabled?"yes":"no");
		params.add(param);
	
		return sendRequest(params, httpConnection);
	}

	/**
	 * Sends the extra APN profile form and judges the reply with SetProgProtocol.isResultOk; null
	 * settings give false.
	 */
	@Override
	public boolean setApnExtra(ApnSettings apnSettings) {
		synchronized (httpConnection) {
			
			boolean success = setApnProfileExtra(httpConnection,apnSettings);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						return SetProgProtocol.isResultOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
						System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
			}
			return false;
		}
	}

	/**
	 * A null or blank name gives false without a request; otherwise the reply is judged with
	 * SetProgProtocol.isResultOk.
	 */
	@Override
	public boolean setApnName(String name) {
		synchronized (httpConnection) {
			
			boolean success = sendApnName(httpConnection,name);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						return SetProgProtocol.isResultOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
						System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
			}
			return false;
		}
	}

	/**
	 * Same as setApnName but with the name serialized by nameToJsonExtra.
	 */
	@Override
	public boolean setApnNameExtra(String name) {
		synchronized (httpConnection) {
			
			boolean success = sendApnNameAlt(httpConnection,name);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						return SetProgProtocol.isResultOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
						System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
			}
			return false;
		}
	}

	/**
	 * Returns RegistrationProtocol.isResultOk on the reply, false on a failed send or a missing
	 * tag.
	 */
	@Override
	public boolean setAccountName(String name) {
		boolean result=false;
		synchronized (httpConnection) {
			
			boolean request = sendAccountQuery(name);
			if(request)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						result = RegistrationProtocol.isResultOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
					}
				}
			}
			return result;
		}
	}

	/**
	 * Judges the reply with RegistrationProtocol.parseResultOk, unlike setAccountName's
	 * isResultOk.
	 */
	@Override
	public boolean register(String username, String password) {
		boolean result=false;
		synchronized (httpConnection) {
			
			boolean request = sendUserCredentials(username, password);
			if(request)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						result = RegistrationProtocol.parseResultOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
					}
				}
			}
			return result;
		}
	}

	/**
	 * Polls the registration status and parses a RegistrationInfo from TAG_RISP_CMD; null on any
	 * failure.
	 */
	@Override
	public RegistrationInfo getRegistrationInfo() {
		RegistrationInfo result=null;
		synchronized (httpConnection) {
			
			boolean request = sendPollRequest();
			if(request)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						result = RegistrationProtocol.parseRegistrationInfo(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
					}
				}
			}
			return result;
		}
	}

	/**
	 * Sends the whole camera list with SAVE_FOSCAMS in one request and returns
	 * LearningRequests.isOk; in fake mode sendFoscamList returns false, so this returns false.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean saveFoscams(ArrayList array) {
		boolean result=false;
		synchronized (httpConnection) {
			
			boolean success = sendFoscamList(FoscamCommand.SAVE_FOSCAMS, array);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					
					try {
						result = LearningRequests.isOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
					}
				}
			}
			return result;
		}
	}


	/**
	 * Builds the save parameters from the FOSCAM type, the action value and the camera list; there
	 * is no JSON form, so fake mode sends nothing and reports false.
	 */
	@SuppressWarnings("unchecked")
	private boolean sendFoscamList(FoscamCommand action,ArrayList cameras) 
	{
		boolean success = false;
		
		List params =LearningRequests.buildSaveRequest(com.valnofen.lyt.learning.state.DeviceType.FOSCAM, action.getValue(), cameras);
		
		synchronized(httpConnection)
		{
			if(!fakeMode)
			{
				httpConnection.setServicePath(LearningRequests .lastCommand);
				httpConnection.setMethod(HttpMethod.POST);
				if (new  LearningRequests().isPolling())
					httpConnection.setMethod(HttpMethod.GET);
				else if (new LearningRequests().isPolling()) 
					httpConnection.setMethod(HttpMethod.POST);
				
				success = sendRequest(params,httpConnection);
			}
			return success;
		}
	}

	/**
	 * Sends the deregister request and returns RegistrationProtocol.isCommandOk on the reply.
	 */
	@Override
	public boolean unlink() {
		boolean result=false;
		synchronized (httpConnection) {
			
			boolean request = sendPollRequestAlt();
			if(request)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						result = RegistrationProtocol.isCommandOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
					}
				}
			}
			return result;
		}
	}

	/**
	 * GETs the DLINK image for id and returns the image string from TAG_RISP_CMD, or null on any
	 * failure; getFoscamImage and getDropcamImage below differ only in the camera type.
	 */
	@Override
	public String getDlinkImage(int id) {
		synchronized (httpConnection) {
			
			boolean success = requestCameraImage(DeviceType.DLINK,id,httpConnection);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						return LiveResponseParser.parseTagImage(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
		        			System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
				return null;
			}
			else
				return null;
		
		}
	}

	@Override
	public String getFoscamImage(int deviceId) {
		synchronized (httpConnection) {
			
			boolean success = requestCameraImage(DeviceType.FOSCAM,deviceId,httpConnection);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						return LiveResponseParser.parseTagImage(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
		        			System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
				return null;
			}
			else
				return null;
		
		}
	}

	@Override
	public String getDropcamImage(int deviceId) {
		synchronized (httpConnection) {
			
			boolean success = requestCameraImage(DeviceType.DROPCAM,deviceId,httpConnection);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						return LiveResponseParser.parseTagImage(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
		        			System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
				return null;
			}
			else
				return null;
		
		}
	}

	/**
	 * Starts from an empty WifiStatus and replaces it only when the reply parses, so callers get
	 * an empty status rather than null on failure.
	 */
	@Override
	public WifiStatus getNetworkScanStatus() {
		WifiStatus result=new WifiStatus();
		synchronized (httpConnection) {
			
			boolean success = sendNetworkScanStatusRequest(httpConnection);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						json=json.getJSONObject("TAG_RISP_CMD");
						result=new WifiStatus(json);
					} catch (JSONException e) {
		        			System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
			}
			return result;
		}
	}

	/**
	 * Judges the scan start with SetProgProtocol.isResultOk; false on a failed send or a missing
	 * tag.
	 */
	@Override
	public boolean startNetworkScan() {
		synchronized (httpConnection) {
			
			boolean success = sendNetworkScan(httpConnection);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						json=json.getJSONObject("TAG_RISP_CMD");
						return SetProgProtocol.isResultOk(json);
					} catch (JSONException e) {
		        			System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
				return false;
			}
			else
				return false;
		
		}
	}

	/**
	 * The status is built from the CMD_INFO object inside TAG_RISP_CMD; any exception from a
	 * missing CMD_INFO or from the ConnectionStatus constructor is swallowed and gives null, while
	 * a missing TAG_RISP_CMD is printed and also gives null.
	 */
	@Override
	public ConnectionStatus getDataConnection() {
		synchronized (httpConnection) {
			
			boolean success = sendDataConnectionRequest(httpConnection);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					try {
						json=json.getJSONObject("TAG_RISP_CMD");
						ConnectionStatus connectionStatus=null;
						try{
							return new ConnectionStatus(json.getJSONObject("CMD_INFO"));
						}catch(Exception e){}
						return connectionStatus;
					} catch (JSONException e) {
		        			System.out.println("LytProtocol Exception: "+e.toString());
					}
				}
				return null;
			}
			else
				return null;
		
		}
	}

	/**
	 * Returns FirmwareUpdater.isResultOk on the reply; fake mode gives false because
	 * sendFirmwareCheck does not send.
	 */
	@Override
	public boolean checkFirmwareUpdate() {
		boolean result=false;
		synchronized (httpConnection) {
			
			boolean success = sendFirmwareCheck(httpConnection);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					
					try {
						result = FirmwareUpdater.isResultOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
					}
				}
			}
			return result;
		}
	}

	
	/**
	 * Returns FirmwareUpdater.isResultOk on the update reply; fake mode gives false.
	 */
	@Override
	public boolean updateFirmware() {
		boolean result=false;
		synchronized (httpConnection) {
			
			boolean success = sendFirmwareUpdate(httpConnection);
			if(success)
			{
				JSONObject json=readResponse(httpConnection);
				if(json!=null)
				{
					
					try {
						result = FirmwareUpdater.isResultOk(json.getJSONObject("TAG_RISP_CMD"));
					} catch (JSONException e) {
					}
				}
			}
			return result;
		}
	}


	/**
	 * Wraps the array under SpecialDaysList.TAG and saves it through sendNetworkRequest as
	 * CATEGORY_SPECIAL_DAYS; getSpecialDays reads it back under the same tag.
	 */
	@Override
	public boolean saveSpecialDays(JSONArray days) {
		JSONObject json=new JSONObject();
		try {
			json.put(SpecialDaysList.TAG, days);
		} catch (JSONException e) {
		}
		
		return sendNetworkRequest(ProgCategory.CATEGORY_SPECIAL_DAYS, json);
	}

	/**
	 * Reads the array stored under SpecialDaysList.TAG in the special-days settings; null when the
	 * settings call fails or the array is absent.
	 */
	@Override
	public JSONArray getSpecialDays() {
		JSONArray result=null;
		
		JSONObject specialDays = getSettings(SettingCategory.CATEGORY_SPECIAL_DAYS);
		
		if(specialDays!=null)
		{
			try {
				result = specialDays.getJSONArray(SpecialDaysList.TAG);
		
				} catch (JSONException e) {
			}
		}
			
		return result;
	}

	/**
	 * False for versions below V2 without a request; otherwise the settings object's IS_PRESENT
	 * flag, false when the flag is absent or the call fails.
	 */
	@Override
	public boolean isSdCardPresent() {
		boolean result=false;
		if(!protocolVersion.isAtLeast(ProtocolVersion.V2))
			return false;
		
		JSONObject json = getSettings(SettingCategory.CATEGORY_SDCARD);
		if(json!=null)
		{
			result=json.optBoolean("IS_PRESENT");
		}
		
		return result;
	}
}
