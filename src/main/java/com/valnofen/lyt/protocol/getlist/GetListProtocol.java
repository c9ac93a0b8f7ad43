/*
 * Builds get_list requests in two forms and parses the reply. The first form is a JSON command
 * with CMD "get_list" and a PARAM object holding CATEGORY, FILTER and an optional extra key. The
 * second form is a list of name-value pairs that always starts with CATEGORY and FILTER from
 * listParams, with any extra pair appended after them. parseResponse checks RESULT, hands the
 * CMD_INFO array to parseList, and parseList groups every entry of each block's LIST under that
 * block's LIST_TYPE in a ConfigMap. For device types, parseItem turns each entry into a device
 * object chosen by its CLASS; other types are stored as raw JSONObjects.
 */
package com.valnofen.lyt.protocol.getlist;

import com.valnofen.lyt.apn.Command;
import com.valnofen.lyt.apn.EventField;
import com.valnofen.lyt.device2.DateUtils;
import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.BleDevice;
import com.valnofen.lyt.device3.CapacitiveKeysDevice;
import com.valnofen.lyt.device3.DlinkCamera;
import com.valnofen.lyt.device3.DropcamDevice;
import com.valnofen.lyt.device3.FoscamDevice;
import com.valnofen.lyt.device3.MacroCategory;
import com.valnofen.lyt.device3.OnboardDevice;
import com.valnofen.lyt.device3.RemoteControlDevice;
import com.valnofen.lyt.device3.SpecialDate;
import com.valnofen.lyt.device3.ZBDevice;
import com.valnofen.lyt.device3.ZwDevice;
import com.valnofen.lyt.device.DeviceInfo;
import com.valnofen.lyt.log.device.RsDevice;
import com.valnofen.lyt.utilities.ConfigMap;
import com.valnofen.lyt.utilities.DeviceType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetListProtocol {
	
    /**
     * Both of these return fixed answers that depend on no instance state: listings report as
     * paged and not filtered.
     */
    public boolean isPaged()
    {
    	return true;
    }
    
    public boolean isFiltered()
    {
    	return false;
    }
	
    /*
     * Method used to parse the 'get_list' list.
     * 
     * @param array The JSONArray object representing the list received from the Gateway
     * @return The configuration map populate with details taken from the JSONArray response
     */
    private static ConfigMap parseList(JSONArray array){
    	ConfigMap configMap = new ConfigMap();
    	
    	// A null array gives an empty map, not null, so callers get a non-null result from this
    	// method.
    	if(array == null)
    		return configMap;
    	
    	for(int i=0;i<array.length();i++){
    		// The try wraps one block at a time. A block missing LIST_TYPE or LIST is skipped and
    		// the loop goes on. If a LIST element fails partway, the items added before it stay in
    		// the map.
    		try {
				JSONObject obj = array.getJSONObject(i);
				// An unknown LIST_TYPE yields null and the block is skipped. TYPE_DEV_BPDATA
				// matches no case below, so its blocks add nothing either.
				ListType m =  ListType.fromValue(obj.getString("LIST_TYPE")); 
				if(m != null){
					switch(m){
					case TYPE_DEV_SWITCH:
					case TYPE_DEV_GEN_SWITCH:
					case TYPE_DEV_DIMMER:
					case TYPE_DEV_GEN_DIMMER:	
					case TYPE_DEV_TERMOSTATICHEAD:
					case TYPE_DEV_TEMPERATURE_HUMIDITY:
					case TYPE_DEV_MOTION_DETECTOR:
					case TYPE_DEV_MAGNET_DETECTOR:
					case TYPE_DEV_FLOOD_DETECTOR:
					case TYPE_DEV_BENEXT_ALARM_SOUND:
					case TYPE_DEV_SMOKE_DETECTOR:
					case TYPE_DEV_FOSCAM:
					case TYPE_DEV_ONBOARD_CAM:
					case TYPE_DEV_DLINK:
					case TYPE_DEV_MICRO_MOTOR_CONTROLLOR:
					case TYPE_DEV_BLUETOOTH:
					case TYPE_DEV_IR_REMOTE_CONTROL:
					case TYPE_DEV_DROPCAM:
					case TYPE_DEV_REMOTE:
					case TYPE_DEV_POWER_READER:
						JSONArray list = obj.getJSONArray("LIST");
						for(int ii = 0; ii<list.length(); ii++){
							// parseItem returns null when an item's CLASS or JSONOBJ cannot be
							// read, and that null is still passed to addItem.
							configMap.addItem(m, parseItem(list.getJSONObject(ii)));
						}
						
						break;
					case TYPE_EVENT:
					case TYPE_SCENARIO:
					case TYPE_USER:
					case TYPE_WIFI_NETWORK:
					case TYPE_RULE:
					case TYPE_NOTIFICATION:
					case TYPE_DEV_CONTACT_USER:{
						JSONArray list2 = obj.getJSONArray("LIST");
						for(int ii = 0; ii<list2.length(); ii++){
							// Non-device lists are kept as unparsed JSONObjects, so readers of
							// these types must pull fields out themselves.
							configMap.addItem(m, list2.getJSONObject(ii));
						}
						break;
					}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
    	return configMap;
    }
	
	/**
	 * Returns the configuration map.
	 *  
	 *  @see ConfigMap
	 * @param response the JSONObject to be parsed.
	 * @return ConfigMap object, or null if RESULT is not OK or the response cannot be read.
	 */
	public static ConfigMap parseResponse(JSONObject response)
	{
		ConfigMap configMap = null;
		try{	
			// Returns null in three cases: RESULT is missing, RESULT is not exactly "OK", or
			// CMD_INFO is absent or not an array. An OK reply with an empty CMD_INFO gives an
			// empty map instead, so null and empty mean different things.
			if(response.getString("RESULT").compareTo("OK") == 0)
			{
				JSONArray cmdInfo = response.getJSONArray("CMD_INFO");
				configMap = parseList(cmdInfo);
			}
		}catch(JSONException jsonExcp)
		{
		}
		return configMap;
	}
	
	public static String getListCommand = Command.EHTTPCMD_02_GET_LIST.getPath();
	
	public static List buildDateListParams(ListCategory category, ListFilter filter, SpecialDate date1, SpecialDate date2 ){
		List listParams = listParams(category, filter);
		// The DATE value joins the two dates' toString forms with a dash, so dates printing as A
		// and B give "A-B". This method does not set the filter itself; the caller passes it.
		listParams.add(new BasicNameValuePair(EventField.DATE.getValue(), date1.toString()+"-"+date2.toString()));
		return listParams;
	}
	
	public static List buildMacroListParams(ListCategory category, ListFilter filter, MacroCategory macro){
		List listParams = listParams(category, filter);
		// Concatenating with the empty string turns the macro's code into the text of the
		// MACRO_CATEGORY pair.
		listParams.add(new BasicNameValuePair(EventField.MACRO_CATEGORY.getValue(), ""+macro.code));
		return listParams;
	}
	
	public static List buildEntityListParams(ListCategory category, ListFilter filter, DeviceType entity){
		List listParams = listParams(category, filter);
		listParams.add(new BasicNameValuePair(EventField.ENTITY.getValue(), ""+entity.code));
		return listParams;
	}
	
    /**
     * On a JSONException the error is printed and null is returned, so callers must check for null
     * before sending.
     */
    public static JSONObject buildListParams(ListCategory category, ListFilter filter) {

	JSONObject command = new JSONObject();
	JSONObject param = new JSONObject();

	try {
	    command.put("CMD", "get_list");

	    param.put("CATEGORY", category.getValue());
	    param.put("FILTER", filter.getValue());

	    command.put("PARAM", param);
	} catch (JSONException jsonExcp) {
	    System.out.println("LytProtocol Exception: " + jsonExcp.toString());
	    command = null;
	}
	return command;
    }
    
    public static JSONObject buildLastNParams(ListCategory category, ListFilter filter, int events)
    {
    	JSONObject command = new JSONObject();
    	JSONObject param = new JSONObject();
    	
    	try{
    		command.put("CMD", "get_list");
    		
    		param.put("CATEGORY", category.getValue());
    		param.put("FILTER", filter.getValue());
    		// EVENT_NUMBER is added only for FILTER_LAST_N; for any other filter the events
    		// argument is ignored. For example, (CATEGORY_EVENTS, FILTER_LAST_N, 10) gives PARAM
    		// {"CATEGORY":"event","FILTER":"last_n","EVENT_NUMBER":10}.
    		if(filter.equals(ListFilter.FILTER_LAST_N))
    			param.put("EVENT_NUMBER", events);
    		
    		command.put("PARAM", param);
    	}catch(JSONException jsonExcp)
    	{
    		System.out.println("LytProtocol Exception: " + jsonExcp.toString());
    		command = null; 
    	}
    	return command;
    }
    
    public static JSONObject buildTimestampParams(ListCategory category, Date timestamp)
    {
    	
    	JSONObject command = new JSONObject();
    	JSONObject param = new JSONObject();
    	
    	try{
    		command.put("CMD", "get_list");
    		
    		param.put("CATEGORY", category.getValue());
    		// The filter is fixed to after_timestamp whatever the caller wants, and the date text
    		// comes from DateUtils.formatDate.
    		param.put("FILTER", ListFilter.FILTER_AFTER_TIMESTAMP.getValue());
    		param.put("TIMESTAMP", DateUtils.formatDate(timestamp));
    		
    		command.put("PARAM", param);
    	}catch(JSONException jsonExcp)
    	{
    		System.out.println("LytProtocol Exception: " + jsonExcp.toString());
    		command = null; 
    	} 
    	return command;
    }
    
    


	/**
	 * The CLASS string picks the device constructor by exact match; any CLASS not listed falls
	 * back to DeviceInfo. A JSONException while reading CLASS or JSONOBJ gives null, not an
	 * exception.
	 */
	private static AbstractDevice parseItem(JSONObject obj){
		AbstractDevice dev = null;
		try {
			String clazz = obj.getString("CLASS");
			if ( clazz.compareTo("zwave") == 0) {
				dev = new ZwDevice( obj.getJSONObject( "JSONOBJ"));
		    } else if ( clazz.compareTo("zigbee") == 0) {
		    	dev = new ZBDevice( obj.getJSONObject( "JSONOBJ"));
		    } else if ( clazz.compareTo("ipcam_type_1") == 0) {
		    	dev = new FoscamDevice( obj.getJSONObject( "JSONOBJ"));
		    } else if ( clazz.compareTo("onboard_cam") == 0) {
		    	dev = new OnboardDevice( obj.getJSONObject( "JSONOBJ"));
		    } else if ( clazz.compareTo("dlink") == 0) {
		    	dev = new DlinkCamera( obj.getJSONObject("JSONOBJ"));
		    } else if (clazz.compareTo("ble") == 0) {
		    	dev = new BleDevice(obj.getJSONObject("JSONOBJ"));
		    } else if (clazz.compareTo("irrc") == 0) {
		    	dev = new RemoteControlDevice(obj.getJSONObject("JSONOBJ"));
		    } else if (clazz.compareTo("dropcam") == 0) {
		    	dev = new DropcamDevice(obj.getJSONObject("JSONOBJ"));
		    } else if (clazz.compareTo("radiosecurity") == 0) {
		    	dev = new RsDevice(obj.getJSONObject("JSONOBJ"));
		    } else if (clazz.compareTo("remote") == 0) {
		    	dev = new CapacitiveKeysDevice(obj.getJSONObject("JSONOBJ"));
		    }			
		   	else {
		    	dev = new DeviceInfo( obj.getJSONObject( "JSONOBJ"));
		    }	    	
		} catch (JSONException e) {
		}
		return dev;
	}
	
	//Params
	public static List listParams(ListCategory category, ListFilter filter) {
		
		// This is the base of every pair list here: CATEGORY comes first and FILTER second, and
		// the other builders append after them.
		List nameValueParams = new ArrayList();
	    nameValueParams.add(new BasicNameValuePair(EventField.CATEGORY.getValue(), category.getValue()));
		nameValueParams.add(new BasicNameValuePair(EventField.FILTER.getValue(), filter.getValue()));
		return nameValueParams; 			
	}
	
	public static List lastNParams(ListCategory category, ListFilter filter, int events){
		List lastNParams = listParams(category, filter);
		// This follows the same rule as buildLastNParams, with the count written as decimal text,
		// so 5 becomes "5".
		if(filter.equals(ListFilter.FILTER_LAST_N))
			lastNParams.add(new BasicNameValuePair(EventField.EVENT_NUMBER.getValue(), events+""));
		return lastNParams;
	}
	
	public static List timestampParams(ListCategory category, Date timestamp){
		List timestampParams = listParams(category, ListFilter.FILTER_AFTER_TIMESTAMP);
		// With a null timestamp, the TIMESTAMP pair carries the category's protocol value instead;
		// CATEGORY_EVENTS, for example, gives "event".
		String value = timestamp != null ? DateUtils.formatDate(timestamp) : category.getValue();
		timestampParams.add(new BasicNameValuePair(EventField.TIMESTAMP.getValue(), value));
		return timestampParams;
	}
}
