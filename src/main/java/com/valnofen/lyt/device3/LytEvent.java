/*
 * Represents one event record as a device of type EVENTS: the constructor reads its fields from
 * JSON, choosing the id key by protocol version, and describe writes them back under the same tags
 * plus the version. compareTo orders events newest first, and getMacroCategory folds the detailed
 * event type into a broader category for display. Fields left unset by a failed parse stay null or
 * zero, and later calls that dereference them can throw.
 */
package com.valnofen.lyt.device3;

import android.util.Log;

import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.utilities.IdentifierKey;
import com.valnofen.lyt.utilities.KeyFactory;
import com.valnofen.lyt.utilities.TraceLogger;

import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public class LytEvent extends AbstractDevice implements Comparable {

	private int parentId;
	private Timestamp time;
	private String result;
	private EventType eventType;
	/**
	 * Type of the device that raised the event, separate from the inherited type, which the
	 * constructor sets to EVENTS.
	 */
	private DeviceType deviceType;
	private int deviceId;

	/**
	 * Version this event was read with; it does not affect describe, which uses its own argument.
	 */
	public ProtocolVersion protocolVersion;
	public static String PROTOCOL_VERSION_TAG = "Protocol_Version";

	public LytEvent(JSONObject jsonObj) {
		super(DeviceType.EVENTS);
		try {
			// A missing or non-integer version field falls back to V0.
			protocolVersion = ProtocolVersion.fromCode(jsonObj.getInt(PROTOCOL_VERSION_TAG));
		} catch (JSONException e) {
			protocolVersion = ProtocolVersion.V0;
		}

		// The JSON key for the id differs by protocol version, so it comes from the
		// version-specific key.
		IdentifierKey key = KeyFactory.createKey(protocolVersion);
		// Fields are read in order and the first missing or malformed one ends this block, leaving
		// it and all later fields at 0 or null while the error is only logged.
		try {
			super.setId(jsonObj.getInt(key.key));
			try {
				// Re-decodes the description's bytes as UTF-8; setDescription also sets
				// descriptionChanged to true.
				super.setDescription(new String(jsonObj.getString("TAG_DESCRIPTION").getBytes(),"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				super.setDescription(jsonObj.getString("TAG_DESCRIPTION"));
			}
			// The text must be in JDBC timestamp escape format; otherwise Timestamp.valueOf throws
			// IllegalArgumentException, which this catch does not handle.
			this.time			= Timestamp.valueOf(jsonObj.getString("TAG_TIME"));
			this.parentId    	= jsonObj.getInt("TAG_ID_PADRE");
			this.result        	= jsonObj.getString("TAG_RESULT");
			this.eventType      = EventType.fromCode(jsonObj.getInt("TAG_TIPO_EVENTO"));
			this.deviceType      = DeviceType.findByCode(jsonObj.getInt("TAG_TIPO_DISPOSITIVO"));
			this.deviceId       = jsonObj.getInt("TAG_ID_DISPOSITIVO");
		} catch (JSONException e) {
			Log.d("LYT_EventObj", "error constructing the LYT_EventObj from jsonObj: "+e.getMessage());
		}
	}

	/**
	 * Uses the same tags the constructor reads, with the id key picked from the given version
	 * rather than the stored one.
	 */
	@Override
	public JSONObject describe(ProtocolVersion protocolVersion) {
		JSONObject result = null;
		try {
			result = new JSONObject();
			result.put(KeyFactory.createKey(protocolVersion).key, this.getId());
			result.put("TAG_TIME", 			this.getTime());
			result.put("TAG_ID_PADRE", 		this.getParentId());
			result.put("TAG_RESULT", 			this.getResult());
			result.put("TAG_DESCRIPTION", 		this.getDescription());
			result.put("TAG_TIPO_EVENTO", 		this.getEventTypeCode());
			result.put("TAG_TIPO_DISPOSITIVO", 	this.getDeviceTypeCode());
			result.put("TAG_ID_DISPOSITIVO", 		this.getDeviceId());

			result.put(PROTOCOL_VERSION_TAG, protocolVersion.getCode());

		} catch (JSONException e) {

			TraceLogger logger = new TraceLogger(this);
			logger.logInfo("error constructing the jsonObj: "+e.getMessage());
			// On a JSON error the caller gets null instead of a partial object.
			result = null;
		}

		return result;
	}

	public Timestamp getTime() {
		return time;
	}
	public int getParentId(){
		return parentId;
	}

	public String getResult() {
		return result;
	}


	/**
	 * Throws NullPointerException when eventType was never set, as happens when construction
	 * stopped before reading it.
	 */
	public int getEventTypeCode() {
		return eventType.getCode();
	}

	/**
	 * Throws NullPointerException when deviceType was never set.
	 */
	public int getDeviceTypeCode() {
		return deviceType.code;
	}

	public int getDeviceId() {
		return deviceId;
	}


	/**
	 * Both events need a non-null time; an unset one makes this throw NullPointerException.
	 */
	public int compareByTime(LytEvent o2){
		// reversed time order: later events come first
		return ( - this.time.compareTo(o2.getTime()) );
	}


	/**
	 * Switching on a null eventType throws NullPointerException.
	 */
	public MacroCategory getMacroCategory(){
		switch (this.eventType){

			//CHANGE_STATE macro
			case ON_EVENT:
			case OFF_EVENT:
			case ACTIVATION:
			case DEACTIVATION:
			case VALUE_SETTING:
			case MOVE_EVENT:
			case START_LIVE:
			case STOP_LIVE:
			case STOP_EVENT:
				return MacroCategory.MACRO_CHANGE_STATE;

				//ADD, REMOVE and EDIT macros
			case ADDING_DEVICE:
				return MacroCategory.MACRO_ADD;
			case REMOVING_DEVICE:
				return MacroCategory.MACRO_REMOVE;
			case CHANGE_PROG:
				return MacroCategory.MACRO_EDIT;

				//LOG macro
			case LOGIN_LOCAL:
			case LOGOUT_LOCAL:
			case LOGIN_SERVER:
			case LOGOUT_SERVER:
				return MacroCategory.MACRO_LOG;

				//WARNING macro
			case SMS_SENT:
			case CALL_EXECUTION:
				return MacroCategory.MACRO_WARNING;

				//ALARM macro
			case ALLARME:
				return MacroCategory.MACRO_ALARM;

				//FAIL macro
			case LOGIN_ERROR:
			case LOGOUT_ERROR:
			case NULL_EVENT:
				return MacroCategory.MACRO_FAIL;

				//RULE macro
			case RULE_ACTIVATION:
				return MacroCategory.MACRO_RULE_EXECUTION;
			case DEBUG:
				return MacroCategory.MACRO_DEBUG;


			// Any event type not listed above counts as a failure, the same as the explicit error
			// cases.
			default:
				return MacroCategory.MACRO_FAIL;
		}
	}

	@Override
	public int compareTo(Object o) {
		// Passing anything but a LytEvent throws ClassCastException.
		return compareByTime((LytEvent)o);
	}

	@Override
	public String toString(){
		return "Event [ id = " + this.getId() + ", " + "time = " + this.time + ", " + "idPadre = " + this.parentId + ", " + "Result = " + this.result + ", " + "Description = " + this.getDescription() + ", " + "TipoEvento = " + this.eventType + ", " + "GeneratoreEvento = " + this.deviceType + ", " + "IdDispositivo = " + this.deviceId + " ]";

	}
}
